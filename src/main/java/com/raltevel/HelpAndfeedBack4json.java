/*
 * Response bean for help and feedback: data holds the conversation as ReplyListBean items and the
 * latest feedback as LastFeedbackBean items. The nested beans expose getters; ReplyListBean also
 * has setters for the content and the sender, while its image and time fields are read-only.
 */
package com.raltevel;

import com.fenrivan.followup.entity.BaseBeanMy;

import java.util.List;

/**
 * 帮助与反馈的对话记录
 */
public class HelpAndfeedBack4json extends BaseBeanMy {

    /**
     * No constructor or setter here assigns it, so it stays null unless filled from outside.
     */
    private DataBean data;

    public HelpAndfeedBack4json(boolean success, String msg) {
        super(success, msg);
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 对话记录 */
        private List<ReplyListBean> replyList;
        /** 最近一条反馈 */
        private List<LastFeedbackBean> lastFeedback;

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public List<LastFeedbackBean> getLastFeedback() {
            return lastFeedback;
        }

        public static class ReplyListBean {
            /** 内容 */
            private String content;
            /** 回复方：C 客服，U 用户 */
            private String reply_from;
            /** 图片地址，逗号分隔 */
            private String imgUrl;
            /** 回复时间（毫秒） */
            private long reply_time;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getReply_from() {
                return reply_from;
            }

            public void setReply_from(String reply_from) {
                this.reply_from = reply_from;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            /**
             * Milliseconds, the unit Date and Calendar take directly.
             */
            public long getReply_time() {
                return reply_time;
            }
        }

        /**
         * Also used as the item type of CheckIsnewReply4Json's lastFeedback list.
         */
        public static class LastFeedbackBean {
            /** 反馈ID */
            private String id;
            /** 状态：1 已回复，2 处理中，3 已解决 */
            private String status;

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
