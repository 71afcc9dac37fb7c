/*
 * Models a product-list reply whose items sit one level down, under page.list. Each item has an
 * id, title, count, money and main picture link.
 */
package cn.com.peltario.beanentity;

import java.util.List;

/** A page of public-bus (公共巴士) products. */
public class MainLvBean {
    private boolean success;
    private String msg;
    /**
     * Null if the reply omits page; getPage().getList() then throws, so both levels need a check.
     */
    private PageBean page;

    public boolean isSuccess() { return success; }
    public String getMsg() { return msg; }
    public PageBean getPage() { return page; }

    public static class PageBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private int id;
            private String title;
            private int count;
            private double money;
            private String main_pic;

            public int getId() { return id; }
            public String getTitle() { return title; }
            public int getCount() { return count; }
            public double getMoney() { return money; }
            public String getMain_pic() { return main_pic; }
        }
    }
}
