/*
 * Drives the music screen for a connected Bluetooth device. parseIntent reads the volume, source
 * mode, device and feature map from the launching intent, and updateView lays out the controls,
 * sets the source title and opens the controller that mode needs. Mode 1 uses a PlayerController
 * with a track list and mode 2 a RecordController. Modes 0 and 3 either send remote keys through
 * BluetoothController or use a ListController, and a device named V8.Control swaps which of the
 * two each mode gets. onClickEvent dispatches on currentMode, so every button path relies on
 * updateView having opened the matching controller. Two popups share one BasePopupWindow: a source
 * picker and a sound-effect list whose flags are unpacked from a stored byte.
 */
package com.talviren.yunjoy.smart;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.main.activity.FeatureItem;
import com.talviren.yunjoy.music.PlayMode;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.music.helper.SpinAnimator;
import com.talviren.yunjoy.music.helper.StatusBarUtils;
import com.talviren.yunjoy.ui.BasePopupWindow;
import com.talviren.yunjoy.view.CDPlayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bluetooth_music)
public class BluetoothMusicActivity extends ActivityBase implements AdapterView.OnItemClickListener {
    SpinAnimator listSpinner;

    @ViewInject(R.id.swipe_container)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Created in setupListView, which initData runs after parseIntent, so it is still null during
     * the first updateView; the null checks there and in restoreSelection cover that.
     */
    EntryAdapter listAdapter;
    @ViewInject(R.id.music_track_list)
    ListView trackList;
    @ViewInject(R.id.control_play)
    ImageView playButton;
    @ViewInject(R.id.repeat_play)
    ImageView repeatButton;
    @ViewInject(R.id.playback_postion)
    SeekBar progressBar;
    @ViewInject(R.id.volume_level)
    SeekBar volumeBar;
    @ViewInject(R.id.bt_music_current_time)
    TextView currentTimeText;
    @ViewInject(R.id.bt_music_total_time)
    TextView totalTimeText;
    @ViewInject(R.id.cd_play_view)
    CDPlayView cdView;
    @ViewInject(R.id.panel_controls)
    View controlsPanel;
    @ViewInject(R.id.music_quality_button)
    ImageView qualityButton;
    @ViewInject(R.id.source_text)
    TextView sourceText;
    @ViewInject(R.id.root_view)
    View rootView;
    @ViewInject(R.id.panel_cd_view)
    View playerPanel;
    @ViewInject(R.id.panel_list_switch)
    ImageView modeButton;
    boolean[] daeBits = new boolean[8];
    private SettingsAdapter deviceAdapter;
    /**
     * Created in initData before parseIntent; each updateView dismisses it when the view is
     * rebuilt.
     */
    ProgressDialog progressDialog;
    /**
     * Opened only in mode 1 by setupMusicMode; other modes leave it as it was.
     */
    com.actions.ibluz.manager.PlayerController musicPlayer;

    com.actions.ibluz.manager.BluzManager bluzManager;
    /**
     * Last value given to setPlayState. 1 shows the pause icon, and in mode 1 the play button
     * calls play() only when this is 2.
     */
    int playState;
    private com.actions.ibluz.manager.RecordController recordController;
    /**
     * Set by setRepeatMode and advanced by the repeat button, whose switch reads it.
     */
    private PlayMode playMode;
    com.actions.ibluz.manager.ManagerApi managerApi;
    /**
     * Cleared by every updateView; the list/CD toggle refuses to open while it is empty.
     */
    List<com.actions.ibluz.manager.PlaylistItem> musicList = new ArrayList<com.actions.ibluz.manager.PlaylistItem>();

    /**
     * Selection read back from preferences by restoreSelection; its trackNumber is one-based.
     */
    com.actions.ibluz.manager.MusicEntry currentEntry = null;
    BluetoothDevice currentDevice;

    /**
     * -1 when the intent carries no mode, and updateView then finishes. 1 is the player and 2 is
     * FM. 0 and 3 are the audio and aux sources, with their meaning depending on isV8Control.
     */
    int currentMode;
    /**
     * Sends key codes and heartbeats for the remote-key sources. It is created in initData before
     * parseIntent and released in onDestroy.
     */
    BluetoothController remote;

    SpinAnimator cdSpinner;

    /**
     * One window shared by the source picker and the sound-effect list. Each inflateView swaps its
     * content, and each init method replaces its callback.
     */
    BasePopupWindow popup;
    private View popupView;
    private ImageView downArrow;
    private View popupContainer;
    private RadioButton tfCardButton;
    private RadioButton usbButton;
    private RadioButton btAudioButton;
    private RadioButton syncButton;
    private RadioButton lineInButton;
    private ListView popupListView;
    private MusicStateReceiver modeReceiver;

    private com.actions.ibluz.manager.ListController listController;

    /**
     * Feature map from the intent; only its keys are checked, against FeatureItem labels, to show
     * or hide source options and buttons.
     */
    HashMap<String, String> deviceFunctions = new HashMap<String, String>();

    List<String> eqNames = new ArrayList<String>();
    /**
     * Takes numbered messages. 3 is queued only while resumed in mode 1, 10 on entering a
     * remote-key source, and 11 on destroy.
     */
    Handler handler = new BluetoothMusicHandler(this);

    /**
     * Keys 0 to 5, filled by loadDaeOptions from stored bits 0, 1, 4, 5, 6 and 7.
     */
    HashMap<Integer, Boolean> daeMap = new HashMap<Integer, Boolean>();

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    // List rows are zero-based while the player's entries are one-based, so row 0 is entry 1.
    // restoreSelection undoes this with trackNumber - 1.
    this.musicPlayer.selectItem(position + 1);
  }

    /**
     * A missing volume reads as 0 and a missing mode as -1. A null device finishes the activity
     * before the feature map is used. Otherwise the source label and the sound-effect button
     * appear only when the map holds their FeatureItem labels, and then updateView lays out the
     * mode.
     */
    private void parseIntent(Intent intent) {
        int i = intent.getIntExtra("com.talviren.yunjoy.BLUETOOTH_MUSIC_VOLUME", 0);
        volumeBar.setProgress(i);
        currentMode = intent.getIntExtra("com.talviren.yunjoy.BLUETOOTH_MUSIC_CURRENT_MODE", -1);
        currentDevice = intent.getParcelableExtra("com.talviren.yunjoy.BLUETOOTH_DEVICE_NAME");
        deviceFunctions = ((HashMap) intent.getSerializableExtra("com.talviren.yunjoy.BLUETOOTH_DEVICE_FUNCTION"));
        if (currentDevice == null) {
            finish();
        } else {
            if (deviceFunctions.containsKey(FeatureItem.AUDIO_SOURCE.getLabel())) {
                sourceText.setVisibility(View.VISIBLE);
            } else {
                sourceText.setVisibility(View.GONE);
            }
            if (deviceFunctions.containsKey(FeatureItem.SOUND_EFFECTS.getLabel())) {
                qualityButton.setVisibility(View.VISIBLE);
            } else {
                qualityButton.setVisibility(View.GONE);
            }
            updateView();
        }
    }

    /**
     * Shows only the source buttons whose FeatureItem labels are in deviceFunctions. The combined
     * BT_AUDIO_LINEIN label shows the Bluetooth audio button and hides line-in, taking precedence
     * over the separate BT_AUDIO and LINE_IN labels. The radio listener is attached only after
     * visibility is settled.
     */
    private void initPopupOptions(View popupView2) {
        tfCardButton = ((RadioButton) popupView2.findViewById(R.id.option_tfcard));
        btAudioButton = ((RadioButton) popupView2.findViewById(R.id.option_btaudio));
        usbButton = ((RadioButton) popupView2.findViewById(R.id.option_usb));
        syncButton = ((RadioButton) popupView2.findViewById(R.id.option_syncmusic));
        lineInButton = ((RadioButton) popupView2.findViewById(R.id.option_linein));
        if (deviceFunctions.containsKey(FeatureItem.SYNCHRONOUS.getLabel())) {
            syncButton.setVisibility(View.VISIBLE);
        } else {
            syncButton.setVisibility(View.GONE);
        }
        if (deviceFunctions.containsKey(FeatureItem.TF_CARD.getLabel())) {
            tfCardButton.setVisibility(View.VISIBLE);
        } else {
            tfCardButton.setVisibility(View.GONE);
        }
        if (deviceFunctions.containsKey(FeatureItem.USB_DISK.getLabel())) {
            usbButton.setVisibility(View.VISIBLE);
        } else {
            usbButton.setVisibility(View.GONE);
        }
        if (deviceFunctions.containsKey(FeatureItem.BT_AUDIO_LINEIN.getLabel())) {
            btAudioButton.setVisibility(View.VISIBLE);
            lineInButton.setVisibility(View.GONE);
        } else {
            if (deviceFunctions.containsKey(FeatureItem.BT_AUDIO.getLabel())) {
                btAudioButton.setVisibility(View.VISIBLE);
            } else {
                btAudioButton.setVisibility(View.GONE);
            }
            if (deviceFunctions.containsKey(FeatureItem.LINE_IN.getLabel())) {
                lineInButton.setVisibility(View.VISIBLE);
            } else {
                lineInButton.setVisibility(View.GONE);
            }

        }
        RadioGroup radioGroup = (RadioGroup) popupView2.findViewById(R.id.option_radios);
        popupView2.findViewById(R.id.option_cancel).setOnClickListener(new DismissClickListener(this));

        // Replaces any callback left by the sound-effect popup, since both popups share this
        // window.
        popup.setCallback(new ToggleDrawableCallback(this));
        radioGroup.setOnCheckedChangeListener(new SourceSelectListener(this));
    }

    /**
     * Builds the sound-effect list inside the shared popup and keeps the container and arrow views
     * that onClickEvent measures to place it.
     */
    private void initPopupList(View popupView2) {
        popupView2.findViewById(R.id.popup_list_cancel).setOnClickListener(new DismissClickListener2(this));
        popupContainer = popupView2.findViewById(R.id.popup_list_container);
        downArrow = ((ImageView) popupView2.findViewById(R.id.popup_list_down_iv));
        popupListView = ((ListView) popupView2.findViewById(R.id.popup_list));
        deviceAdapter = new SettingsAdapter(this, this);
        popupListView.setAdapter(deviceAdapter);
        popup.setCallback(new DaeOptionListener(this));
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(BluetoothMusicActivity.this);
        progressDialog.setMessage(getText(R.string.waiting));
    }

    /**
     * The stored value is read as text and parsed as an int, and the cast keeps only its low byte,
     * so 300 becomes 44. unpackBits puts bit 0 at index 7, so flags[7 - i] is bit i. With 19
     * (binary 00010011), bits 0, 1 and 4 are set, which gives keys 0, 1 and 2 true and keys 3 to 5
     * false.
     */
    private void loadDaeOptions() {
        // Cleared first so that no key from an earlier load survives.
        daeMap.clear();
        String myDaeOptions = MusicPrefs.getInstance(BluetoothMusicActivity.this).getPreferenceOrDefault(BluetoothMusicActivity.this, "com.talviren.yunjoy.SHARED_PREFERENCE_KEY_DAE_OPTION", Integer.valueOf(0)).toString();
        boolean[] flags = unpackBits((byte) Integer.valueOf(myDaeOptions).intValue());
        Log.d(getClass().getCanonicalName(), "daeoption.length=" + flags.length);
        // 位序倒置读取，跳过第 2、3 位
        for (int i = 0; i < flags.length; i++) {
            if ((i == 2) || (i == 3)) {
                continue;
            }
            // Bits 0 and 1 keep their number; bits 4 to 7 move down by two to keys 2 to 5.
            if (i < 2) {
                daeMap.put(i, flags[(-1 + flags.length) - i]);
            } else {
                daeMap.put(i - 2, flags[(-1 + flags.length) - i]);
            }
        }
        return;
    }

    /**
     * Only state 1 shows the pause icon; any other value, unknown ones included, shows the play
     * icon. The stored value also decides what the play button does in modes 1 and 2.
     */
    final void setPlayState(int state) {
        playState = state;
        if (1 == state) {
            playButton.setImageResource(R.drawable.play_controls_pause);
            return;
        } else {
            playButton.setImageResource(R.drawable.play_controls_play);
            return;
        }
    }

    /**
     * Uses the same codes the repeat button sends: 0 cycle, 1 single, 3 random. Any other code,
     * such as 2, falls back to cycle and also sends 0 through setEq, so the player gets the cycle
     * mode the screen now shows.
     */
    final void setRepeatMode(int repeatMode) {
        if (repeatMode == 0) {
            playMode = PlayMode.CYCLE;
            repeatButton.setImageResource(R.drawable.play_repeat_all);
        } else if (repeatMode == 1) {
            playMode = PlayMode.SINGLE;
            repeatButton.setImageResource(R.drawable.play_repeat_one);
        } else if (repeatMode == 3) {
            playMode = PlayMode.RAMDON;
            repeatButton.setImageResource(R.drawable.play_repeat_random);
        } else {
            playMode = PlayMode.CYCLE;
            musicPlayer.setEq(0);
            repeatButton.setImageResource(R.drawable.play_repeat_all);
        }
    }

    /**
     * Resets shared playback state before applying the mode: restarts the CD spin, drops pending
     * message 3, zeroes the progress bar, clears the track list and shows the play icon. The
     * layout then takes one of three cases. Mode 1 shows every control. The remote-key source
     * shows only the transport panel and posts message 10. Anything else, FM included, hides the
     * panel and the times. Last, it picks the title string and opens the controller; an unknown
     * mode leaves i at -1 and the title unchanged.
     */
    final void updateView() {
        int i = -1;
        cdView.play();

        handler.removeMessages(3);
        progressBar.setProgress(0);

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (musicList != null) {
            musicList.clear();
        }

            playButton.setImageResource(R.drawable.play_controls_play);
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

        if (currentMode == 1) {
            progressBar.setVisibility(View.VISIBLE);
            controlsPanel.setVisibility(View.VISIBLE);
            currentTimeText.setVisibility(View.VISIBLE);
            totalTimeText.setVisibility(View.VISIBLE);
            repeatButton.setVisibility(View.VISIBLE);
            modeButton.setVisibility(View.VISIBLE);
        } else if (((currentMode == 0) && (currentDevice != null) && !isV8Control(currentDevice)) || ((currentMode == 3) && isV8Control(currentDevice))) {
            progressBar.setVisibility(View.GONE);
            controlsPanel.setVisibility(View.VISIBLE);
            repeatButton.setVisibility(View.GONE);
            modeButton.setVisibility(View.GONE);
            currentTimeText.setVisibility(View.INVISIBLE);
            totalTimeText.setVisibility(View.INVISIBLE);
            handler.sendEmptyMessage(10);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            controlsPanel.setVisibility(View.INVISIBLE);
            currentTimeText.setVisibility(View.INVISIBLE);
            totalTimeText.setVisibility(View.INVISIBLE);
        }
        // -1 means the intent carried no mode; the layout above has already hidden the controls.
        if (currentMode == -1) {
            finish();
        } else if (currentMode == 1) {
            i = R.string.title_bluetooth_player;
            setupMusicMode();
        } else if (currentMode == 0) {
            // For a V8.Control device, 0 is aux through the ListController and 3 is audio through
            // remote keys. Other devices use the opposite mapping.
            if (isV8Control(currentDevice)) {
                i = R.string.title_bluetooth_aux;
                setupControlMode();
            } else {
                i = R.string.title_bluetooth_audio;
            }
        } else if (currentMode == 3) {
            if (isV8Control(currentDevice)) {
                i = R.string.title_bluetooth_audio;
            } else {
                i = R.string.title_bluetooth_aux;
                setupControlMode();
            }
        } else if (currentMode == 2) {
            i = R.string.title_bluetooth_fm;
            setupFmMode();
        }
        if (i >= 0)
            sourceText.setText(getResources().getString(i));
    }

    /**
     * Scrolls the list so saved track n sits at row n - 1, 200 pixels from the top. It acts only
     * when the adapter and list exist, an entry was saved and its number does not exceed the
     * loaded list size. During the first updateView from initData the adapter is still null, so
     * nothing happens there.
     */
    private void restoreSelection() {
        currentEntry = (com.actions.ibluz.manager.MusicEntry) MusicPrefs.getInstance(this).getObject("com.talviren.yunjoy.BLUETOOTH_MUSIC_SELECT_POSITION");
        if ((listAdapter != null) && (trackList != null) && (currentEntry != null) && (currentEntry.trackNumber <= musicList.size())) {
            listAdapter.notifyDataSetChanged();
            trackList.setSelectionFromTop(-1 + currentEntry.trackNumber, 200);
            Log.i(getClass().getCanonicalName(), "mCurrentMusicEntry=" + currentEntry);
        }
    }

    /**
     * Like the other two setup methods, opens its controller only when the app holds a
     * BluzManager; otherwise the field stays as it was.
     */
    private void setupFmMode() {
        if (getApp().getBluzManager() != null) {
            recordController = getApp().getBluzManager().openRecordController(null);
            recordController.onDeviceStatus(indexListener);
        }
    }

    private void setupControlMode() {
        if (getApp().getBluzManager() != null) {
            listController = getApp().getBluzManager().openPlaybackController(null);
            listController.setState(modeListener);
        }
    }

    /**
     * The progress bar is shown but disabled, so it only reports position. The player is
     * registered with the app and given the track and state listeners built at construction before
     * the saved selection is restored.
     */
    private void setupMusicMode() {
        progressBar.setVisibility(View.VISIBLE);
        controlsPanel.setVisibility(View.VISIBLE);
        progressBar.setEnabled(false);

        if (getApp().getBluzManager() != null) {
            musicPlayer = getApp().getBluzManager().openPlayer(new MusicConnectCallback(BluetoothMusicActivity.this));
            getApp().registerPlayer(musicPlayer);
            musicPlayer.setTrackListener(resultCallback);
            musicPlayer.setState(stateListener);
            restoreSelection();
        }
    }

    private void setupListView() {
        listAdapter = new EntryAdapter(BluetoothMusicActivity.this, this);
        trackList.setAdapter(listAdapter);
        trackList.setOnItemClickListener(this);
        trackList.setOnScrollListener(new ListScrollListener(this));
    }

    private void setupVolumeBar() {
        volumeBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
    }

    /**
     * Listens for mode changes, custom music state and volume broadcasts until onDestroy
     * unregisters it.
     */
    private void registerModeReceiver() {
        modeReceiver = new MusicStateReceiver(this);
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.talviren.yunjoy.BLUETOOTH_MODE_CHANGE");
        mIntentFilter.addAction("com.talviren.yunjoy.BLUETOOTH_CUSTOM_MUSIC_STATE");
        mIntentFilter.addAction("com.talviren.yunjoy.SEND_BLUETOOTH_MUSIC_VOLUME");
        registerReceiver(modeReceiver, mIntentFilter);
    }

    /**
     * 点击操作
     *
     * @param view
     */

    @Event(value = {R.id.control_back, R.id.control_play, R.id.fast_forward, R.id.fast_rewind, R.id.repeat_play, R.id.music_quality_button, R.id.source_text,R.id.panel_list_switch})
    private void onClickEvent(View view) {
        int modeType;
        switch (view.getId()) {
            case R.id.panel_list_switch: //切换
                // The list view has nothing to show without tracks, so the toggle stops here with
                // a toast.
                if(musicList==null ||musicList.size()<=0) {
                    ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.music_no_play));
                    return;
                }
                // An INVISIBLE list means the CD panel is showing. The toggle switches to the list
                // and pauses the spin, or goes back to the CD and resumes it.
                if(swipeRefresh.getVisibility()==View.INVISIBLE){
                    modeButton.setImageResource(R.drawable.music_cd);
                    swipeRefresh.setVisibility(View.VISIBLE);
                    playerPanel.setVisibility(View.GONE);
                    cdView.pause();
                    if(listAdapter!=null){
                        listAdapter.notifyDataSetChanged();
                    }
                }else {
                    modeButton.setImageResource(R.drawable.music_play);
                    playerPanel.setVisibility(View.VISIBLE);
                    swipeRefresh.setVisibility(View.INVISIBLE);
                    cdView.play();
                }
                break;
            case R.id.control_back: {
                finishWithAnimation();
                break;
            }

            case R.id.source_text://音频源选择
                Drawable drawable = getResources().getDrawable(R.drawable.triangle_down_icon);
                // setCompoundDrawables draws using the drawable's own bounds, which start empty,
                // so they are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                sourceText.setCompoundDrawables(null, null, drawable, null);
                popupView = popup.inflateView(R.layout.music_source_options);
                initPopupOptions(popupView);
                // Checks the button for the current source. The group listener from
                // initPopupOptions is already attached, so this check from code also reaches it.
                selectSource(currentMode);
                popup.showAsDropDown(view, 0, 0);
                break;

            // Play dispatch follows the same 0/3 swap as updateView. Remote-key audio sends key 2
            // plus a heartbeat, and aux calls listController.onReady(). In mode 1, state 2 calls play()
            // and anything else pause(). In mode 2, state 1 calls pausePlayback() and anything else
            // resumePlayback().
            case R.id.control_play: {
                if (currentMode == 3) {
                    if (isV8Control(currentDevice)) {
                        remote.sendKey(2);
                        remote.sendHeartbeat(SmartMode.MUSIC);
                    } else {
                        listController.onReady();
                    }
                } else if (currentMode == 1) {
                    if (playState == 2) {
                        musicPlayer.play();
                    }else{
                        musicPlayer.pause();
                    }
                } else if (currentMode == 2) {
                    if(playState == 1) {
                        recordController.pausePlayback();
                    }else {
                        recordController.resumePlayback();
                    }
                } else if (currentMode == 0) {
                    if (isV8Control(currentDevice)) {
                        listController.onReady();
                    } else {
                        remote.sendKey(2);
                        remote.sendHeartbeat(SmartMode.MUSIC);
                    }

                }
                break;

            }
            case R.id.fast_rewind: {
                if (currentMode == 2) {
                    recordController.skipPrevious();
                } else if (currentMode == 1) {
                    musicPlayer.previous();
                } else if ((currentMode == 0) && (currentDevice != null) && !isV8Control(currentDevice) || ((currentMode == 3) && isV8Control(currentDevice))) {
                    remote.sendKey(0);
                    remote.sendHeartbeat(SmartMode.MUSIC);
                }
                break;
            }
            case R.id.fast_forward: {
                if (currentMode == 2) {
                    recordController.skipNext();
                } else if (currentMode == 1) {
                    musicPlayer.next();
                } else if ((currentMode == 0) && (currentDevice != null) && !isV8Control(currentDevice) || ((currentMode == 3) && isV8Control(currentDevice))) {
                    remote.sendKey(1);
                    remote.sendHeartbeat(SmartMode.MUSIC);
                }
                break;
            }
            case R.id.repeat_play:
                // Repeat exists only in player mode. Presses cycle CYCLE to RANDOM to SINGLE and
                // back. From SINGLE, a press sets CYCLE and sends 0 through setEq, using the same
                // codes setRepeatMode reads.
                if (currentMode == 1) {
                    modeType = 0;
                    switch (playMode) {
                        case CYCLE:
                            playMode = PlayMode.RAMDON;
                            ToastUtil.showToast(BluetoothMusicActivity.this,getResources().getString(R.string.music_play_ramdon));
                            modeType = 3;
                            break;
                        case SINGLE:
                            playMode = PlayMode.CYCLE;
                            ToastUtil.showToast(BluetoothMusicActivity.this,getResources().getString(R.string.music_play_cycle));
                            modeType = 0;
                            break;
                        case RAMDON:
                            playMode = PlayMode.SINGLE;
                            ToastUtil.showToast(BluetoothMusicActivity.this,getResources().getString(R.string.music_play_single));
                            modeType = 1;
                            break;
                    }
                    musicPlayer.setEq(modeType);
                }
                break;
            case R.id.music_quality_button:
                popupView = popup.inflateView(R.layout.music_popup_dae_options);
                initPopupList(popupView);
                loadDaeOptions();
                // makeMeasureSpec(0, 0) is an UNSPECIFIED spec, so the popup and arrow report
                // their natural size before the window is shown.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                popupView.measure(widthSpec, heightSpec);
                downArrow.measure(widthSpec, heightSpec);
                int popupWidth = popupView.getMeasuredWidth();
                int popupHeight = popupView.getMeasuredHeight();
                int[] location = new int[2];
                qualityButton.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                Log.d(getClass().getCanonicalName(), "mDownIv.getWidth()/2=" + downArrow.getMeasuredWidth() / 2 + ",mQualityIv.getWidth() / 2=" + qualityButton.getWidth() / 2);
                // Right padding is half the button width minus half the arrow width; an 80 px
                // button and a 20 px arrow give 30 px.
                popupContainer.setPadding(0, 0, qualityButton.getMeasuredWidth() / 2 - downArrow.getMeasuredWidth() / 2, 0);
                // With no gravity the offsets are screen coordinates, and the popup is centred
                // under the button. A button at x 900 that is 80 px wide, with a 400 px popup,
                // gives x = 900 + 40 - 200 = 740; y is the button's top plus its height.
                popup.showAtLocation(view, 0, x + qualityButton.getMeasuredWidth() / 2 - popupWidth / 2, y + qualityButton.getMeasuredHeight());
                break;
        }

    }

    /**
     * Index i sets bit i, so index 0 is the lowest bit, the mirror of unpackBits, which puts the
     * lowest bit at index 7. Only the first 8 entries count, and null or empty input gives 0.
     * Index 7 alone gives -128 after the byte cast.
     */
    public byte packBits(boolean[] bits) {
        byte ret = 0;

        if ((bits != null) && (bits.length > 0))
            for (int i = 0; i < Math.min(bits.length, 8); ++i)
                if (bits[i])
                    ret = (byte) (ret + (1 << i));

        return ret;
    }

    /** A device named "V8.Control", ignoring surrounding spaces; a name not known yet is another device. */
    static boolean isV8Control(BluetoothDevice device) {
        return device != null && device.getName() != null && "V8.Control".equals(device.getName().trim());
    }

    /**
     * Reads the lowest bit into index 7 and shifts right on each step, so index 0 ends up as the
     * highest bit; 5 (00000101) sets indices 7 and 5. Sign extension from the shift never reaches
     * the 8 bits that are read.
     */
    public boolean[] unpackBits(byte bits) {
        boolean[] flags = new boolean[8];
        for (int i = 7; i >= 0; i--) {
            flags[i] = ((((bits) & 0x1)) == 1);
            bits = (byte) (bits >> 1);
        }
        return flags;
    }

    /**
     * Does nothing until initPopupOptions has found all five buttons. Modes 0 and 3 check line-in
     * or Bluetooth audio, with the same V8.Control swap as updateView. 1 checks the TF card, 2
     * checks USB, and any other mode checks nothing.
     */
    public void selectSource(int mode) {
        if ((tfCardButton == null) || (lineInButton == null) || (usbButton == null) || (btAudioButton == null) || (syncButton == null))
            return;
        switch (mode) {
            case 0:
                if (isV8Control(currentDevice)) {
                    lineInButton.setChecked(true);
                } else {
                    btAudioButton.setChecked(true);
                }
                break;
            case 1: {
                tfCardButton.setChecked(true);
                break;
            }
            case 2: {
                usbButton.setChecked(true);
                break;
            }
            case 3: {
                if (isV8Control(currentDevice)) {
                    btAudioButton.setChecked(true);
                } else {
                    lineInButton.setChecked(true);
                }
                break;
            }
        }
    }


    /**
     * The progress dialog and remote exist before parseIntent, since the updateView it triggers
     * dismisses the dialog. The list adapter, volume listener and popup come afterwards, so the
     * first updateView sees them as null.
     */
    @Override
    public void initData() {
        super.initData();

        StatusBarUtils.applyPadding(this, true, false,
                rootView);

        initProgressDialog();

        listSpinner = new SpinAnimator(this);

        bluzManager = getApp().getBluzManager();

        registerModeReceiver();

        remote = new BluetoothController(BluetoothMusicActivity.this);
        parseIntent(getIntent());
        setupListView();
        setupVolumeBar();
         swipeRefresh.setOnRefreshListener(new RefreshCallback(this));
        cdSpinner = new SpinAnimator(this);
        Log.i(getClass().getCanonicalName(), "initWidget");

        // Sound-effect names come from a string array and are copied into eqNames in order.
        String[] options = getResources().getStringArray(R.array.btmusic_deo_options);

        for (int i = 0; i < options.length; ++i) {
            eqNames.add(options[i]);
        }
        popup = new BasePopupWindow(BluetoothMusicActivity.this);
        popup.setAnimStyle(R.style.popup_animation);
        getApp().registerActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(getClass().getCanonicalName(), "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
        handler.sendEmptyMessage(11);
        handler.removeMessages(4);

        cdView.clearAnimation();

        if (this.modeReceiver != null)
            unregisterReceiver(this.modeReceiver);

        if (remote != null) {
            remote.release();
            remote = null;
        }

        getApp().unregisterActivity(this);
        Log.i(getClass().getCanonicalName(), "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(3);
        Log.i(getClass().getCanonicalName(), "onPause");
    }

    /**
     * Only player mode queues message 3. onPause and updateView remove it, so it is pending only
     * while resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
       if (currentMode == 1)
      {
        handler.sendEmptyMessage(3);
      }
        Log.i(getClass().getCanonicalName(), "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(getClass().getCanonicalName(), "onStart");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * These listeners are field initialisers, so they exist from construction and are ready when
     * the setup methods called from updateView attach them.
     */
    private com.actions.ibluz.manager.ModeListener modeListener = new AuxCallback(BluetoothMusicActivity.this);

    private com.actions.ibluz.manager.IndexListener indexListener = new StateCallback(BluetoothMusicActivity.this);
    private com.actions.ibluz.manager.ResultCallback resultCallback = new PlayingEntryCallback(BluetoothMusicActivity.this);
    private com.actions.ibluz.manager.StateListener stateListener = new  PlaybackStateListener(BluetoothMusicActivity.this);
    com.actions.ibluz.manager.ListCallback listCallback = new PlaylistLoadCallback(BluetoothMusicActivity.this);
}
