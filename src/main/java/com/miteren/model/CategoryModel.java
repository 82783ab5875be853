/*
 * Serializable holder for one category's fields and its list of Movies, all public and mutable.
 */
package com.miteren.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryModel implements Serializable {

    private static final long serialVersionUID = -7046055949322741575L;
    public boolean hasChildren;
    /**
     * These string fields start empty rather than null.
     */
    public String id = "";
    public String name = "";
    public String slug = "";
    public String parent = "";
    public String imagePath = "";
    public int urlId ;
    public List<Movies> mList = new ArrayList<>();

}
