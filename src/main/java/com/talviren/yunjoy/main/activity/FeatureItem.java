package com.talviren.yunjoy.main.activity;

/**
 * 设备功能项. Each label is the server's function code; a feature shows on the device screens only
 * when the device's function map has its label as a key.
 */
public enum FeatureItem {
    AUDIO_SOURCE("AUDIO_SOURCE"),
    SHUT_DOWN("SHUT_DOWN"),
    ALARM("ALARM"),
    FM_TRANSMITTER("FM_TRANSMITTER"),
    LIGHTS("LIGHTS"),
    VOLTAGE("VOLTAGE"),
    CH_EN("CH_EN"),
    SYNCHRONOUS("SYNCHRONOUS"),
    TF_CARD("TF_CARD"),
    USB_DISK("USB_DISK"),
    BT_AUDIO_LINEIN("BT_AUDIO_LINEIN"),
    BT_AUDIO("BT_AUDIO"),
    LINE_IN("LINE_IN"),
    SOUND_EFFECTS("SOUND_EFFECTS"),
    PASS_UP("PASS_UP"),
    TREBLE_UP("TREBLE_UP"),
    MULTI_EQUALIZER("MULTI_EQUALIZER"),
    DYNAMIC_CONTROL("DYNAMIC_CONTROL"),
    SOUND_UP("SOUND_UP"),
    SOUND_DOWN("SOUND_DOWN");

    private String label;

    FeatureItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
