package com.tellara.arrangefiles.cleanup_kp.model;

/** A battery profile: its name and which settings it switches on. */
public class BatteryProfileWrapper {
    public String name;
    public boolean wifi;
    public boolean vibration;
    public boolean timeout;
    public boolean autosync;
    public boolean brightness;
    public boolean blootooth;
}
