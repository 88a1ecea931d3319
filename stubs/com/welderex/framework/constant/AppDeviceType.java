/*
 * Stand-in for com.welderex.framework.constant.AppDeviceType of the maker's private framework SDK
 * (not served by any registry): the kind of device the app is built for.
 */
package com.welderex.framework.constant;

public enum AppDeviceType {
    DEVICE_TYPE_PHONE
}
