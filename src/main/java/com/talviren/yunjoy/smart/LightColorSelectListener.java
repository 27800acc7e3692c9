/*
 * Sends the chosen palette colour to the light, but only after LightItemClickListener has set
 * LightActivity.isOn. The position wraps over the icon count to pick one of seven colour
 * resources. That colour is repacked and sent in LIGHT mode, then stored and shown as on in the
 * colour control.
 */
package com.talviren.yunjoy.smart;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.talviren.yunjoy.R;

class LightColorSelectListener implements AdapterView.OnItemSelectedListener {
    final LightActivity owner;

    LightColorSelectListener(LightActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d("LightActivity", "isFirstComeIn=" + owner.isOn);
        if (owner.isOn) {
            // Positions wrap, so with seven icons position 9 picks index 2. An index above 6
            // leaves color 0.
            int index = position % owner.lightIcons.length;
            int color = 0;

            switch (index) {
                case 0:
                    color = owner.getResources().getColor(R.color.red);
                    break;
                case 1:
                    color = owner.getResources().getColor(R.color.lchdao);
                    break;
                case 2:
                    color = owner.getResources().getColor(R.color.yello);
                    break;
                case 3:
                    color = owner.getResources().getColor(R.color.Light_Green);
                    break;
                case 4:
                    color = owner.getResources().getColor(R.color.blue);
                    break;
                case 5:
                    color = owner.getResources().getColor(R.color.Light_Indigo);
                    break;
                case 6:
                    color = owner.getResources().getColor(R.color.purple);
                    break;
            }

            // 控制灯的动作
            int r = color >> 16 & 0xff;
            int g = color >> 8 & 0xff;
            int b = color >> 0 & 0xff;
            // This repacks the bytes as red, blue, green from high to low and drops alpha, so
            // 0xFF112233 becomes 0x113322.
            b = b << 8 | g << 0 | r << 16;

            owner.controller.sendMode(b, SmartMode.LIGHT);
            // The original resource colour is stored, not the repacked value.
            owner.selectedColor = color;
            owner.colorControl.setOpen(true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
