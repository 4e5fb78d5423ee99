/*
 * Plain holder for one person entry. Name, info and time are strings and color is an int, and no
 * setter checks its input.
 */
package com.belrivel.yixuejie.bean;

public class ListPeople {
    private String name;
    private String info;
    private String time;
    /**
     * A plain int. Nothing here says whether it holds a resource id or an ARGB value.
     */
    private int color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
