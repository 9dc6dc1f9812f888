/*
 * Models a three-level id/name tree inside a response envelope. code and errmsg report the
 * outcome, and data holds top-level entries; each entry holds a list of ListBeanX children, and
 * each child holds a list of ListBean leaves. A lookup walks data and then getList at each level.
 * With no annotations, JSON keys must match the field names exactly: code, errmsg, data, and id,
 * name, list at every level.
 */
package com.caltevio.teachat.bean;

import java.util.List;

public class CityBean {

    private int code;
    private String errmsg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public static class DataBean {

        private int id;
        private String name;
        private List<ListBeanX> list;

        public int getId() {
            return id;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Second level; its children reuse the key "list", so the same JSON shape nests once more
         * below it.
         */
        public static class ListBeanX {

            private int id;
            private String name;
            private List<ListBean> list;

            public int getId() {
                return id;
            }

            public List<ListBean> getList() {
                return list;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Leaf level: only id and name, with no further list.
             */
            public static class ListBean {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
