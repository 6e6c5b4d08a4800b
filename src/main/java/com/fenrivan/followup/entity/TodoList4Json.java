package com.fenrivan.followup.entity;

import java.util.List;

public class TodoList4Json extends BaseBeanMy {
    public List<TodoListData> data;

    public TodoList4Json(boolean success, String msg) {
        super(success, msg);
    }
    public class TodoListData {
        public String id;
        public String name;
        public String birth_date;
        public String gender;
        public String writer;
        /**
         * age is a string kept alongside birth_date, and nothing here derives one from the other.
         */
        public String age;

        public List<TodoPlan> plans;
    }
}
