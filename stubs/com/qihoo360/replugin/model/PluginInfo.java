package com.qihoo360.replugin.model;

/**
 * Stand-in for RePlugin's PluginInfo (com.qihoo360.replugin, not served by any registry): name
 * and version of an installed plugin.
 */
public class PluginInfo {

    private final String name;
    private final int version;

    public PluginInfo(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "PluginInfo{name=" + name + ", version=" + version + "}";
    }
}
