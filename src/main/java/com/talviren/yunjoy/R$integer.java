/*
 * Maps integer resource names to IDs in the 0x7f08 range, resolved through Resources.getInteger.
 */
package com.talviren.yunjoy;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f080001;
    public static final int abc_config_activityShortDur = 0x7f080000;
    /**
     * This is an ID, 0x7f080004, not the button count.
     */
    public static final int abc_max_action_buttons = 0x7f080004;
    public static final int cancel_button_image_alpha = 0x7f080003;
    public static final int status_bar_notification_info_maxnum = 0x7f080002;
}
