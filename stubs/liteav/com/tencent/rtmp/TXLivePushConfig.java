// Stand-in for the LiteAV SDK (a device library that cannot load here): an empty push config.
package com.tencent.rtmp;

public class TXLivePushConfig {
}
