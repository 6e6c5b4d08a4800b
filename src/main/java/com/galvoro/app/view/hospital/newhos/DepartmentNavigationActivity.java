/*
 * Reuses BusLineActivity's URL-or-HTML display, changing only the page title.
 */
package com.galvoro.app.view.hospital.newhos;

/**
 * 科室导航：与乘车路线同样显示栏目内容
 */
public class DepartmentNavigationActivity extends BusLineActivity {

    @Override
    protected String getPageTitle() {
        return "科室导航";
    }
}
