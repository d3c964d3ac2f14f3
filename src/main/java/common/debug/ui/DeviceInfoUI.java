/*
 * Debug fragment that shows one-off device facts. These are screen size, dpi and density from
 * ScreenUtils, the Android release and model from Build, plus the MAC address, IMEI and IP address
 * from helper classes. onCreateView binds the rows and fills them once. Nothing refreshes them
 * later, because no messages are handled.
 */
package common.debug.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.lmkit.device.PhoneIdentifierUtil;
import cn.velmeria.pengpeng.R;

import app.AppState;
import common.debug.widget.DebugItemView;
import common.screen.DeviceIdHelper;
import common.audio.session.ScreenUtils;
import common.ui.BaseFragment;

/**
 * 设备信息
 */
public class DeviceInfoUI extends BaseFragment {
    private DebugItemView resolution, dpi, density, systemVersion, macAddress, imei, productModel, ipAddress;

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Fills each bound row. Resolution is written as width, "x", height, so a 1080 by 1920 screen
     * shows "1080x1920". The MAC address and IMEI lookups use the application context from
     * AppState.
     */
    private void refreshDeviceInfo() {
        resolution.setContent(ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight());
        dpi.setContent(String.valueOf(ScreenUtils.getDensityDpi()));
        density.setContent(String.valueOf(ScreenUtils.getDensity()));
        systemVersion.setContent(android.os.Build.VERSION.RELEASE);
        macAddress.setContent(DeviceIdHelper.getMacAddress(AppState.getApplication()));
        imei.setContent(PhoneIdentifierUtil.getIMEI(AppState.getApplication()));
        productModel.setContent(android.os.Build.MODEL);
        ipAddress.setContent(PhoneHelper.getPsdnIp());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ui_debug_device_info, container, false);
        resolution = v.findViewById(R.id.debug_resolution);
        dpi = v.findViewById(R.id.debug_dpi);
        density = v.findViewById(R.id.debug_density);
        systemVersion = v.findViewById(R.id.debug_system_version);
        DebugItemView networkCarrier = v.findViewById(R.id.debug_network_carrier);
        macAddress = v.findViewById(R.id.debug_mac_address);
        imei = v.findViewById(R.id.debug_imei);
        productModel = v.findViewById(R.id.debug_product_model);
        DebugItemView phoneNumber = v.findViewById(R.id.debug_phone_number);
        ipAddress = v.findViewById(R.id.debug_ip_address);

        // Runs after every field it writes has been bound, so none of them is null here.
        refreshDeviceInfo();
        return v;
    }
}
