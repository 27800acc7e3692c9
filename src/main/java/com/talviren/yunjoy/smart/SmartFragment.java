/*
 * Main control screen for a connected Bluetooth speaker in a paging host, where setup runs in
 * setUserVisibleHint rather than at creation. On becoming visible it reads the connected device
 * and the host's feature map, shows or hides each feature row and source radio, then opens the
 * player and alarm controllers; onResume reopens them and restarts polling. A handler backed by
 * SmartMessageCallback polls battery voltage every second through vehicleQuery, which exists only
 * while the fragment is visible. Listener classes in this package read and write the
 * package-private fields directly, so those fields are shared state.
 */
package com.talviren.yunjoy.smart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.FragmentBase;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.database.BluetoothAdvicesDao;
import com.talviren.yunjoy.dto.BluetoothAdvicesDto;
import com.talviren.yunjoy.main.activity.FeatureItem;
import com.talviren.yunjoy.main.activity.SmartActivity;
import com.talviren.yunjoy.music.SourceType;
import com.talviren.yunjoy.music.dto.LocalMp3Dto;
import com.talviren.yunjoy.music.dto.OnlineMusicDao;
import com.talviren.yunjoy.music.dto.TrackDto;
import com.talviren.yunjoy.music.helper.LocalMusicManager;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.params.ParamsProvider;
import com.talviren.yunjoy.ui.BasePopupWindow;
import com.talviren.yunjoy.view.SpectrumBar;
import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.fragment_smart)
public class SmartFragment extends FragmentBase {
    private static final String TAG = "StepPaugeFragment";
    /**
     * Source numbers that setMode maps to a popup radio and a label; MODE_UART is shown as
     * Bluetooth or AUX depending on the device.
     */
    private static final int MODE_BLUETOOTH = 0;
    private static final int MODE_TF = 1;
    private static final int MODE_USB = 2;
    private static final int MODE_UART = 3;
    /**
     * SmartMessageCallback matches these as the literals 1 and 2, so changing them here alone
     * would break the polling loop.
     */
    private static final int MSG_SEND_VOLTAGE_WHAT = 1;
    private static final int MSG_REMOVE_SEND_VOLTAGE_WHAT = 2;
    /**
     * These radios belong to the popup menu layout, not the fragment layout, so initViews(View)
     * binds them instead of injection.
     */
    private RadioButton tfCardRadio;
    private RadioButton btAudioRadio;
    private RadioButton usbRadio;
    private RadioButton syncRadio;
    private RadioButton lineInRadio;
    @ViewInject(R.id.device_name)
    TextView nameText;
    @ViewInject(R.id.audio_source)
    TextView audioSourceText;
    @ViewInject(R.id.shutdown)
    TextView shutdownText;
    @ViewInject(R.id.modeText)
    TextView modeText;
    @ViewInject(R.id.volume_bar)
    SeekBar volumeBar;
    @ViewInject(R.id.trackText)
    TextView trackText;

    @ViewInject(R.id.trackTextAlt)
    TextView trackTextAlt;
    @ViewInject(R.id.alarmCountText)
    TextView alarmCountText;
    @ViewInject(R.id.fmFrequencyText)
    TextView fmFrequencyText;
    @ViewInject(R.id.timeText)
    TextView timeText;
    @ViewInject(R.id.item_alarm)
    View alarmItem;
    @ViewInject(R.id.item_fm)
    View fmItem;
    @ViewInject(R.id.item_light)
    View lightItem;
    @ViewInject(R.id.item_voltage)
    View voltageItem;
    @ViewInject(R.id.item_ch_en)
    View chEnItem;

    @ViewInject(R.id.icon_alarm)
    View alarmIcon;
    @ViewInject(R.id.icon_fm)
    View fmIcon;
    @ViewInject(R.id.icon_light)
    View lightIcon;
    @ViewInject(R.id.icon_voltage)
    View voltageIcon;
    @ViewInject(R.id.icon_ch_en)
    View chEnIcon;
    @ViewInject(R.id.spectrum_bar)
    SpectrumBar spectrumBar;

    /**
     * Mask view inside the popup; once the popup is shown, tapping it closes the menu.
     */
    private View dropdownAnchor;

    /**
     * Last source given to setMode; it is reapplied before the popup opens and passed to the music
     * screen.
     */
    private int mode;

    private OnlineMusicDao onlineMusicDao;
    private Gson gson;
    private BluetoothAdvicesDao advicesDao;
    /**
     * Feature map from the host, keyed by FeatureItem labels; only the presence of a key is
     * checked. It is null until the fragment first becomes visible.
     */
    private HashMap<String, String> deviceFunctions;
    /**
     * Last value given to setVolume, forwarded to the music screen.
     */
    private int musicVolume;
    private DecimalFormat fmFormat = new DecimalFormat("##0.0");

    /**
     * Created when the fragment becomes visible and released, then nulled, when it is hidden; the
     * listeners and the polling callback check it for null before use.
     */
    BluetoothController vehicleQuery;

    /**
     * Drives the voltage polling loop described in SmartMessageCallback.
     */
    Handler handler = new Handler(new SmartMessageCallback(this));
    private PlaybackReceiver statusReceiver;
    private ImageView logoImage;
    SmartActivity activity;
    BluetoothDevice device;
    /**
     * Taken from the host SmartActivity in onCreate; used to read the connected device and to
     * disconnect it.
     */
    private com.actions.ibluz.connection.Connection connectionManager;
    /**
     * Set from the host during visible setup when a feature map exists; onResume reopens
     * controllers only once it is set.
     */
    com.actions.ibluz.manager.BluzManager ibluzManager;
    /**
     * The attached context when it implements ParamsProvider; setUserVisibleHint reads the feature
     * map from it without a null check, so the host must implement it.
     */
    private ParamsProvider callbackHost;
    private com.actions.ibluz.manager.PlayerController musicManager;
    com.actions.ibluz.manager.MusicEntry currentEntry;
    com.actions.ibluz.manager.DataController alarmManager;
    BasePopupWindow popupMenu;

    /**
     * Created once and reattached each time initMusicManager opens a new player controller.
     */
    private com.actions.ibluz.manager.ResultCallback entryListener = new MusicEntryListener(this);
    private com.actions.ibluz.manager.StateListener playbackListener = new PlaybackStateListener2(this);

    @Event(R.id.back)
    private void backEvent(View v){
        disconnect();
    }

    @Event(R.id.audio_source)
    private void btnClickEvent(View view){
        switch (view.getId()){
            case R.id.audio_source:
                // Reapplying the current mode syncs the popup radios before the menu is shown.
                setMode(mode);
                if (popupMenu.isShowing()) {
                    popupMenu.dismiss();
                } else {
                    popupMenu.showAsDropDown(view, 0, 0);
                    dropdownAnchor.setOnClickListener(new DropdownDismissListener(this));
                }
                break;
        }
    }

    @Event(R.id.item_ch_en)
    private void languageEvent(View v){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View languageDialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_language_select,null);
        dialogBuilder.setView(languageDialog);
        Dialog dialog = dialogBuilder.create();
        // Back press or a tap outside closes the dialog without sending anything.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // lan_en's listener sends the LANGUAGE answer NO and closes the dialog only while
        // vehicleQuery exists; Cancel only closes it.
        languageDialog.findViewById(R.id.lan_ch).setOnClickListener(new LanguageConfirmListener2(this,dialog));
        languageDialog.findViewById(R.id.lan_en).setOnClickListener(new LanguageConfirmListener(this,dialog));
        languageDialog.findViewById(R.id.btnCancel).setOnClickListener(new DialogDismissListener(this,dialog));
    }

    @Event(value = {R.id.item_music,R.id.item_alarm,R.id.item_fm,R.id.item_light})
    private  void onClickEvent(View v){
        // Only the music item carries extras: the current volume, source mode, device and feature
        // map; the other items just open their screens.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.item_music:
                intent.putExtra("com.talviren.yunjoy.BLUETOOTH_MUSIC_VOLUME", musicVolume);
                intent.putExtra("com.talviren.yunjoy.BLUETOOTH_MUSIC_CURRENT_MODE", mode);
                intent.putExtra("com.talviren.yunjoy.BLUETOOTH_DEVICE_NAME", device);
                intent.putExtra("com.talviren.yunjoy.BLUETOOTH_DEVICE_FUNCTION", deviceFunctions);
                intent.setClass(getActivity(), BluetoothMusicActivity.class);
                break;
            case R.id.item_alarm:
                intent.setClass(getActivity(), AlarmClockActivity.class);
                break;
            case R.id.item_fm:
                intent.setClass(getActivity(),FMActivity.class);
                break;
            case R.id.item_light:
                intent.setClass(getActivity(),LightActivity.class);
                break;
        }
        startActivity(intent);
        // The slide-up transition runs for all four items.
        getActivity().overridePendingTransition(R.anim.anim_up_translate, R.anim.anim_remain);
    }

    /**
     * Parses a stored JSON track with a lazily created Gson; any parse failure is printed and
     * yields null, which findOnlineTrack skips.
     */
    private Track parseTrack(String jsonTrack) {
        if (gson == null) {
            gson = new Gson();
        }
        Track track = null;
        try {
            track = gson.fromJson(jsonTrack, Track.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return track;
    }

    private void initPlayer() {
        // XmPlayerManager is a shared instance whose init runs on every fragment creation;
        // onlineMusicDao uses activity, so onCreate must set activity before calling this.
        playerManager = XmPlayerManager.getInstance(getContext());
        playerManager.init();
        onlineMusicDao = new OnlineMusicDao(activity);
    }

    public void onUsbSoundMenuChanged(boolean isAttached) {
        Log.i(TAG, "usbSoundMenuChanged");
    }

    private void registerStatusReceiver() {
        statusReceiver = new PlaybackReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talviren.yunjoy.BLUETOOTH_CUSTOM_VEHICLE");
        filter.addAction("com.talviren.yunjoy.BLUETOOTH_CUSTOM_FM");
        filter.addAction("com.talviren.yunjoy.REFRESH_LOCAL_MUSIC_UI");
        filter.addAction("com.talviren.yunjoy.REFRESH_ONLINE_MUSIC_UI");
        getActivity().registerReceiver(statusReceiver, filter);
    }

    /**
     * Needs ibluzManager set. The label first shows the count stored in shared preferences, 0 if
     * never saved, and AlarmRefreshListener replaces it with the live list size when the
     * controller reports ready.
     */
    private void refreshAlarmEntries() {
        alarmManager = ibluzManager.openDataController(new AlarmRefreshListener(this));
        Log.d(getClass().getCanonicalName(), "refreshAlarmEntries size=" + alarmManager.getAlarmList().size());
        int alarmCount = SharedPreferencesUtil.getInstance(getActivity()).getInt("com.talviren.yunjoy.BLUETOOTH_ALARM_COUNTS", 0);
        alarmCountText.setText(getResources().getString(R.string.widget_alarm_count, alarmCount+""));
    }

    /**
     * Writes the same text to both track labels; a null title shows the unknown-music string.
     */
    void setTrackTitle(String track) {
        String name;
        if (track == null) {
            name = getResources().getString(R.string.music_unknown);
        } else {
            name = getResources().getString(R.string.track_title, track);
        }
        trackText.setText(name);
        trackTextAlt.setText(name);
    }

    final void updateFmFrequency() {
        // The stored value is divided by ten: the default 875 shows 87.5, and since ##0.0 always
        // keeps one decimal, 1000 shows 100.0.
        float frequency = MusicPrefs.getInstance(getContext()).getFloat("com.talviren.yunjoy.BLUETOOTH_CUSTOM_FM_VALUES", 875F);
        fmFrequencyText.setText(getResources().getString(R.string.widget_fm_frequency, fmFormat.format(frequency / 10.0)));
    }

    /**
     * Binds the popup's logo, mask and source radios and routes radio-group changes to
     * ModeSelectListener; it must run before setMode, which checks these radios.
     */
    private void initViews(View view) {
        logoImage = (ImageView) view.findViewById(R.id.app_logo);
        dropdownAnchor = view.findViewById(R.id.mask);
        tfCardRadio = (RadioButton) view.findViewById(R.id.tf_card_rd);
        btAudioRadio = (RadioButton) view.findViewById(R.id.bt_audio_rd);
        usbRadio = (RadioButton) view.findViewById(R.id.usb_rd);
        syncRadio = (RadioButton) view.findViewById(R.id.sync_rd);
        lineInRadio = (RadioButton) view.findViewById(R.id.line_in_rd);
        ((RadioGroup) view.findViewById(R.id.radio_group)).setOnCheckedChangeListener(new ModeSelectListener(this));
    }


    @Override
    public void initViews() {
        // Sets up the volume listener, the broadcast receiver that onDestroy unregisters, and the
        // audio-source popup, whose content initViews(View) then binds.
        super.initViews();
        volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        registerStatusReceiver();
        // The popup is built on the host activity's parent activity and sized to match its
        // parent's height.
        popupMenu = new BasePopupWindow(activity.getParent());
        popupMenu.setOutsideTouch(false);
        popupMenu.setPopupHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupMenu.setAnimStyle(-1);
        initViews(popupMenu.inflateView(R.layout.popup_menu));
    }

    /**
     * Stores the value for the music screen and moves the bar; VolumeSeekListener sends only on
     * touch release, so this does not resend the volume to the device.
     */
    public void setVolume(int volume) {
        musicVolume = volume;
         volumeBar.setProgress(volume);
    }


    /**
     * Only updates the UI by checking the matching popup radio and setting the mode label;
     * setDeviceMode is what switches the device. Values outside 0-3 only store the mode, and every
     * call ends in updatePlaybackInfo.
     */
    public void setMode(int mode) {
        this.mode = mode;
        switch (mode) {
            case MODE_BLUETOOTH:
                btAudioRadio.setChecked(true);
                modeText.setText(getResources().getString(R.string.widget_mode_bluetooth));
                break;
            case MODE_TF:
                tfCardRadio.setChecked(true);
                modeText.setText(getResources().getString(R.string.widget_mode_tf_card));
                // TF mode shows the last track the device reported through MusicEntryListener, if
                // any.
                if (currentEntry != null) {
                    setTrackTitle(currentEntry.title);
                }
                break;
            case MODE_USB:
                usbRadio.setChecked(true);
                modeText.setText("USB");
                break;
            case MODE_UART:
                // On devices isV8Control accepts, source 3 is presented as Bluetooth rather than
                // AUX.
                if (BluetoothMusicActivity.isV8Control(device)) {
                    btAudioRadio.setChecked(true);
                    modeText.setText(getResources().getString(R.string.widget_mode_bluetooth));
                } else {
                    lineInRadio.setChecked(true);
                    modeText.setText("AUX");
                }
                break;
        }
        updatePlaybackInfo();
    }

    public BasePopupWindow getPopupMenu(){
        return popupMenu;
    }

    public void onLineinMenuChanged(boolean isAttached) {
        Log.i(TAG, "lineinMenuChanged");
    }

    public void onCardMenuChanged(boolean isAttached) {
        Log.i(TAG, "cardMenuChanged");
    }

    public void onUhostMenuChanged(boolean isAttached) {
        Log.i(TAG, "uhostMenuChanged");
    }

    /**
     * Asks the device to switch source; it does nothing until ibluzManager is set during the first
     * visible setup.
     */
    public void setDeviceMode(int mode) {
        if (ibluzManager != null) {
            ibluzManager.setSource(mode);
        }
    }

    /**
     * With both a connection and a device it asks for a disconnect; otherwise it sends the host
     * straight back to page 0.
     */
    public void disconnect(){
        // Static and never reset in this class, so it stays true across instances.
        backPressed = true;
        if(connectionManager!= null && device != null){
            connectionManager.disconnect(device);
        }else{
            activity.showPage(0);
        }
    }

    public static boolean backPressed = false;

    /**
     * Acts only in Bluetooth mode: it shows the title and spectrum state of the local file or
     * online track the app is playing, chosen by the app's source type; other source types leave
     * the UI unchanged.
     */
    private void updatePlaybackInfo() {
        if (mode == MODE_BLUETOOTH) {
            if (SourceType.LOCAL.equals(getApp().getSourceType())) {
                // A play index outside the list, including any index on an empty list, throws from
                // get and is caught here, leaving title and bars as they were.
                try {
                    List<LocalMp3Dto> playList = LocalMusicManager.getInstance().getPlayList();
                    if (playList != null && playList.size() >= 0) {
                        LocalMp3Dto dto = playList.get(LocalMusicManager.getInstance().getPlayIndex());
                        setTrackTitle(dto.getName());
                        if (LocalMusicManager.getInstance().isPlaying()) {
                            spectrumBar.startBars();
                        } else {
                            spectrumBar.stopBars();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SourceType.ONLINE.equals(getApp().getSourceType())) {

                // Nothing changes when no stored track matches the saved album id and order
                // number.
                Track track = findOnlineTrack();
                if (track != null) {
                    setTrackTitle(track.getTrackTitle());
                    if (playerManager.isPlaying()) {
                        spectrumBar.startBars();
                    } else {
                        spectrumBar.stopBars();
                    }
                }
            }
        }
    }

    // Returns the last stored track matching the saved album id and order number
    private Track findOnlineTrack() {
        long albumId = MusicPrefs.getInstance(activity).getLong("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ALBUM_ID");
        long orderNum = MusicPrefs.getInstance(activity).getLong("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ORDER_NUM");
        List<TrackDto> nextTrackList = onlineMusicDao.findAll();
        Track track = null;
        // Each row's JSON is parsed on every call, and rows that fail to parse are skipped.
        for (int i = 0; i < nextTrackList.size(); i++) {
            TrackDto trackDto = nextTrackList.get(i);
            Track parsed = parseTrack(trackDto.getTrackStr());
            if (parsed == null) {
                continue;
            }
            if (albumId == parsed.getAlbum().getAlbumId() && orderNum == parsed.getOrderNum()) {
                track = parsed;
            }
        }
        return track;
    }

    private void initMusicManager() {
        // Opens a new player controller on every call, from onResume and from visible setup, and
        // attaches the shared track and play-state listeners; a null controller is logged and gets
        // no listeners.
        musicManager = ibluzManager.openPlayer((new NoopRefreshListener(this)));
        Log.d(TAG, "initIMusicManager mIMusicManager=" + musicManager);
        if (musicManager != null) {
            musicManager.setTrackListener(entryListener);
            musicManager.setState(playbackListener);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "StepPaugeFragment onActivityCreated");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Other hosts leave callbackHost null.
        if (context instanceof ParamsProvider) {
            callbackHost = (ParamsProvider) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "StepPaugeFragment onCreate");
        // The host must be a SmartActivity, or the cast fails; activity must be set before
        // initPlayer and the DAO, which use it.
        activity = (SmartActivity) getActivity();
        connectionManager = activity.getBluzDevice();
        initPlayer();
        advicesDao = new BluetoothAdvicesDao(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the voltage loop before the receiver is unregistered.
        handler.sendEmptyMessage(MSG_REMOVE_SEND_VOLTAGE_WHAT);
        getActivity().unregisterReceiver(statusReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (callbackHost != null) {
            callbackHost = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the voltage loop, and onResume restarts it.
        handler.sendEmptyMessage(MSG_REMOVE_SEND_VOLTAGE_WHAT);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(this.getClass().getCanonicalName(), "onResume");
        // ibluzManager stays null until the first visible setup, so resumes before that skip the
        // controllers.
        if (ibluzManager != null) {
            refreshAlarmEntries();
            initMusicManager();
        }
        // A speaker screen took the manager's one reply listener; the battery readout needs it back.
        if (vehicleQuery != null) {
            vehicleQuery = new BluetoothController(getContext());
        }
        if (deviceFunctions != null && deviceFunctions.containsKey(FeatureItem.VOLTAGE.getLabel())) {
            handler.sendEmptyMessage(MSG_SEND_VOLTAGE_WHAT);
        }
        // Message 1 removes pending copies before rescheduling, so the two sends here still leave
        // a single loop, which stops itself if vehicleQuery is null.
        handler.sendEmptyMessage(MSG_SEND_VOLTAGE_WHAT);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Both specs are UNSPECIFIED, so each view reports its natural size before layout.
        int w=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        logoImage.measure(w, h);
        audioSourceText.measure(w, h);
        int audioSrcTextMarginLeft = ((ViewGroup.MarginLayoutParams) audioSourceText.getLayoutParams()).leftMargin;
        Log.d(TAG, "width=" + audioSourceText.getMeasuredWidth() + ",leftMargin=" + audioSrcTextMarginLeft);
        // The left padding puts the logo's centre under the source text's centre: margin 20, text
        // width 100 and logo width 40 give 20 + 50 - 20 = 50 px.
        logoImage.setPadding(audioSrcTextMarginLeft+audioSourceText.getMeasuredWidth()/2-logoImage.getMeasuredWidth()/2,0,0,0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Every time the fragment becomes visible, it reloads the device and feature state.
            device = connectionManager.getConnectedDevice();
            if (device == null) {
                // With no connected device, the host returns to page 0 with a failure toast and
                // nothing else is set up.
                activity.showPage(0);
                ToastUtil.showToast(activity,getResources().getString(R.string.bluetooth_connect_fail));
            } else {
                if (vehicleQuery == null) {
                    vehicleQuery = new BluetoothController(getContext());
                }
                // Name order: the saved name if it is non-empty, then the saved old name, then the
                // name the device reports.
                BluetoothAdvicesDto bluetoothAdvicesDto = advicesDao.findByAddress(device.getAddress());
                if (bluetoothAdvicesDto != null) {
                    if (bluetoothAdvicesDto.getName() != null && !TextUtils.isEmpty(bluetoothAdvicesDto.getName())) {
                        nameText.setText(bluetoothAdvicesDto.getName());
                    } else {
                        nameText.setText(bluetoothAdvicesDto.getOldName());
                    }
                } else {
                    nameText.setText(device.getName());
                }
                // Without a feature map, nothing is shown or hidden and the controllers are not
                // opened.
                deviceFunctions = this.callbackHost.getFunctionParams();
                //设备功能
                if (deviceFunctions != null) {
                    // Audio source and shutdown use INVISIBLE and keep their layout space, while
                    // the feature rows below use GONE and collapse.
                    if (deviceFunctions.containsKey(FeatureItem.AUDIO_SOURCE.getLabel())) {
                        audioSourceText.setVisibility(View.VISIBLE);
                    } else {
                        audioSourceText.setVisibility(View.INVISIBLE);
                    }
                    if (deviceFunctions.containsKey(FeatureItem.SHUT_DOWN.getLabel())) {
                        shutdownText.setVisibility(View.VISIBLE);
                    } else {
                        shutdownText.setVisibility(View.INVISIBLE);
                    }
                    if (deviceFunctions.containsKey(FeatureItem.ALARM.getLabel())) {
                        alarmItem.setVisibility(View.VISIBLE);
                        alarmIcon.setVisibility(View.VISIBLE);
                    } else {
                        alarmItem.setVisibility(View.GONE);
                        alarmIcon.setVisibility(View.GONE);
                    }
                    if (deviceFunctions.containsKey(FeatureItem.FM_TRANSMITTER.getLabel())) {
                        fmItem.setVisibility(View.VISIBLE);
                        fmIcon.setVisibility(View.VISIBLE);
                        // The voltage loop starts here when the FM feature is present, and it also
                        // starts in onResume.
                        handler.sendEmptyMessage(MSG_SEND_VOLTAGE_WHAT);
                        updateFmFrequency();
                    } else {
                        fmItem.setVisibility(View.GONE);
                        fmIcon.setVisibility(View.GONE);
                    }
                    if (deviceFunctions.containsKey(FeatureItem.LIGHTS.getLabel())) {
                        lightItem.setVisibility(View.VISIBLE);
                        lightIcon.setVisibility(View.VISIBLE);
                    } else {
                        lightItem.setVisibility(View.GONE);
                        lightIcon.setVisibility(View.GONE);
                    }
                    if (deviceFunctions.containsKey(FeatureItem.VOLTAGE.getLabel())) {
                        voltageItem.setVisibility(View.VISIBLE);
                        voltageIcon.setVisibility(View.VISIBLE);
                    } else {
                        voltageItem.setVisibility(View.GONE);
                        voltageIcon.setVisibility(View.GONE);
                    }
                    if (deviceFunctions.containsKey(FeatureItem.CH_EN.getLabel())) {
                        chEnItem.setVisibility(View.VISIBLE);
                        chEnIcon.setVisibility(View.VISIBLE);
                    } else {
                        chEnItem.setVisibility(View.GONE);
                        chEnIcon.setVisibility(View.GONE);
                    }
                    if (deviceFunctions.containsKey(FeatureItem.SYNCHRONOUS.getLabel())) {
                        syncRadio.setVisibility(View.VISIBLE);
                    } else {
                        syncRadio.setVisibility(View.GONE);
                    }
                    if (deviceFunctions.containsKey(FeatureItem.TF_CARD.getLabel())) {
                        tfCardRadio.setVisibility(View.VISIBLE);
                    } else {
                        tfCardRadio.setVisibility(View.GONE);
                    }
                    if (deviceFunctions.containsKey(FeatureItem.USB_DISK.getLabel())) {
                        usbRadio.setVisibility(View.VISIBLE);
                    } else {
                        usbRadio.setVisibility(View.GONE);
                    }
                    // BT_AUDIO_LINEIN shows the Bluetooth radio and always hides line-in;
                    // otherwise each radio follows its own key.
                    if (deviceFunctions.containsKey(FeatureItem.BT_AUDIO_LINEIN.getLabel())) {
                        btAudioRadio.setVisibility(View.VISIBLE);
                        lineInRadio.setVisibility(View.GONE);
                    } else {
                        if (deviceFunctions.containsKey(FeatureItem.BT_AUDIO.getLabel())) {
                            btAudioRadio.setVisibility(View.VISIBLE);
                        } else {
                            btAudioRadio.setVisibility(View.GONE);
                        }
                        if (deviceFunctions.containsKey(FeatureItem.LINE_IN.getLabel())) {
                            lineInRadio.setVisibility(View.VISIBLE);
                        } else {
                            lineInRadio.setVisibility(View.GONE);
                        }
                    }
                    // ibluzManager must be set before these two calls, which dereference it.
                    ibluzManager = activity.getBluzManager();
                    initMusicManager();
                    refreshAlarmEntries();
                }
            }
        } else {
            // Nulling the controller also makes the next polling message stop the loop.
            if (vehicleQuery != null) {
                vehicleQuery.release();
                vehicleQuery = null;
            }
        }
    }

    /**
     * Set in initPlayer; updatePlaybackInfo reads its play state for online tracks.
     */
    public XmPlayerManager playerManager;
}
