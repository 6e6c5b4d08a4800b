/*
 * One page of Message items with its page number, page size and total count.
 */
package com.fenrivan.followup.entity.message;

import java.util.List;

public class MessageModel {

    public int pageNo;
    public int totals;
    public int pageSize;

    public List<Message> pageData;
}
