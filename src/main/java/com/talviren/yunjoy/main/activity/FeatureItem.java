package com.talviren.yunjoy.main.activity;

/**
 * 设备功能项. Each label is the server's function code; a feature shows on the device screens only
 * when the device's function map has its label as a key.
 */
public enum FeatureItem {
    AUDIO_SOURCE("audio_source"),
    SHUT_DOWN("shut_down"),
    ALARM("alarm"),
    FM_TRANSMITTER("fm_transmitter"),
    LIGHTS("lights"),
    VOLTAGE("voltage"),
    CH_EN("ch_en"),
    SYNCHRONOUS("synchronous"),
    TF_CARD("tf_card"),
    USB_DISK("usb_disk"),
    BT_AUDIO_LINEIN("bt_audio_linein"),
    BT_AUDIO("bt_audio"),
    LINE_IN("line_in"),
    SOUND_EFFECTS("sound_effects"),
    PASS_UP("pass_up"),
    TREBLE_UP("treble_up"),
    MULTI_EQUALIZER("multi_equalizer"),
    DYNAMIC_CONTROL("dynamic_control"),
    SOUND_UP("sound_up"),
    SOUND_DOWN("sound_down");

    private String label;

    FeatureItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
