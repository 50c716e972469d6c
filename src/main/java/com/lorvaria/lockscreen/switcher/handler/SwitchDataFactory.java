/*
 * Describes the four switches to the UI. getSwitcherList builds one SwitchInfo per switch id: 1
 * Wi-Fi, 2 Bluetooth, 3 ringer and 4 auto-rotate, matching each handler's getSwitchType.
 * inflateSwitchInfo fills a SwitchInfo with its display name and with a map from that handler's
 * getState values to drawable ids.
 */
package com.lorvaria.lockscreen.switcher.handler;

import android.content.Context;

import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.switcher.SwitchInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class SwitchDataFactory {

    public static ArrayList<SwitchInfo> getSwitcherList() {
        // A new list is built on each call, always in the order 1 to 4.
        ArrayList<SwitchInfo> switchInfos = new ArrayList<>();
        SwitchInfo wifi = new SwitchInfo(1);
        switchInfos.add(wifi);
        SwitchInfo bt = new SwitchInfo(2);
        switchInfos.add(bt);
        SwitchInfo ringing = new SwitchInfo(3);
        switchInfos.add(ringing);
        SwitchInfo autoRotate = new SwitchInfo(4);
        switchInfos.add(autoRotate);
        return switchInfos;
    }

    public static void inflateSwitchInfo(Context context, SwitchInfo info) {
        // Keys are the getState values of the handler whose getSwitchType equals the id. An id
        // outside 1 to 4 gets an empty map and no name.
        HashMap<Integer, Integer> stateDrawableIdMap = new HashMap<>();
        switch (info.getSwitchId()) {
            // wifi
            case 1:
                stateDrawableIdMap.put(1, R.drawable.lockersdk_switch_wifi);
                // WifiHandler returns -1 while Wi-Fi is enabling or disabling, and that state is
                // drawn with the same disabled icon as 0.
                stateDrawableIdMap.put(-1, R.drawable.lockersdk_switch_wifi_disable);
                stateDrawableIdMap.put(0, R.drawable.lockersdk_switch_wifi_disable);
                info.setSwitchName(context.getString(R.string.wifi));
                break;
            // bluetooth
            case 2:

                stateDrawableIdMap.put(1, R.drawable.lockersdk_switch_bluetooth);
                stateDrawableIdMap.put(0, R.drawable.lockersdk_switch_bluetooth_disable);
                // State 2 covers BlueToothHandler's transitional, no-adapter and airplane states.
                stateDrawableIdMap.put(2, R.drawable.lockersdk_switch_bluetooth_disable);

                info.setSwitchName(context.getString(R.string.bluetooth));
                break;
            // ringing
            case 3:

                stateDrawableIdMap.put(0, R.drawable.lockersdk_switch_ring);
                stateDrawableIdMap.put(1, R.drawable.lockersdk_switch_ring_disable);
                stateDrawableIdMap.put(-1, R.drawable.lockersdk_switch_ring_disable);
                stateDrawableIdMap.put(2, R.drawable.lockersdk_switch_ring_vibrate);

                info.setSwitchName(context.getString(R.string.ringing));
                break;
            // auto rotate
            case 4:

                stateDrawableIdMap.put(1, R.drawable.lockersdk_switch_rotate);
                // Auto-rotate has only two states: the rotate icon for on and the portrait icon
                // for off.
                stateDrawableIdMap.put(0, R.drawable.lockersdk_switch_rotate_portrait);

                info.setSwitchName(context.getString(R.string.auto_rotate));
                break;

        }
        info.setStateDrawableIdMap(stateDrawableIdMap);
    }
}
