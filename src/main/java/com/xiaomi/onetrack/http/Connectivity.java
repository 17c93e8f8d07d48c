package com.xiaomi.onetrack.http;

// The network check under the name the ping scheduler uses: ClientInfoHeader.isNetworkConnected().
public class Connectivity extends ClientInfoHeader {
}
