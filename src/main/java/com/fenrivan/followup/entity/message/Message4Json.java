/*
 * Response envelope pairing success and msg with a MessageModel page and the unread count as text.
 */
package com.fenrivan.followup.entity.message;

public class Message4Json {

    public String msg;
    public MessageData data;
    public boolean success;

    public class MessageData{

        public MessageModel PagerModel;
        public String numNoRead;

    }


}
