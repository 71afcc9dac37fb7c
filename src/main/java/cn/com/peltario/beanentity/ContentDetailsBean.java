/*
 * Models one page of a paged content reply: page number, page size and total page count beside the
 * list of articles. Each article has an id, title, time, image, view count, summary and link. The
 * fields have getters only because Gson fills them by reflection.
 */
package cn.com.peltario.beanentity;

import java.util.List;

/** A page of content articles (news/notices) as the content list answers it. */
public class ContentDetailsBean {
    private boolean success;
    private String msg;
    private int page;
    private int pageSize;
    private int totalPage;
    private List<ListBean> list;

    public boolean isSuccess() { return success; }
    public String getMsg() { return msg; }
    public int getPage() { return page; }
    public int getPageSize() { return pageSize; }
    public int getTotalPage() { return totalPage; }
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private int id;
        private String title;
        private String time;
        private String image;
        /**
         * Stored as text, not as a number; Gson reads a JSON number here into a String.
         */
        private String viewTotal;
        private String summary;
        private String url;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getTime() { return time; }
        public String getImage() { return image; }
        public String getViewTotal() { return viewTotal; }
        public String getSummary() { return summary; }
        public String getUrl() { return url; }
    }
}
