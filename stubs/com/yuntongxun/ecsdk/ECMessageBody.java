// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk), which no registry serves and whose engine is native. It is an
// in-process relay: the logged-in account sends through ECChatManager, the sender's listener gets the send report, and a
// message addressed to an account logged in here is delivered to the receive listener, on the main thread as the SDK does.
package com.yuntongxun.ecsdk;

public abstract class ECMessageBody {
}
