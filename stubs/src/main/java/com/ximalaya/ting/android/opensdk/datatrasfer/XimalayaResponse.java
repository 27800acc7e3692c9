// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk, not served): the base type of
// every answer that CommonRequest hands to an IDataCallBack.
package com.ximalaya.ting.android.opensdk.datatrasfer;

public class XimalayaResponse {
}
