// Stand-in for the OpenInstall SDK's install data (see OpenInstall): the channel and the custom
// data an install link carried; both empty here.
package com.fm.openinstall.model;

public class AppData {

    private String channel;
    private String data;

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{channel=" + channel + ", data=" + data + "}";
    }
}
