/*
 * Serializable holder for a movie's id, name and slug, as stored in CategoryModel.mList.
 */
package com.miteren.model;

import java.io.Serializable;

public class Movies implements Serializable {

    private static final long serialVersionUID = -8488754857296354034L;
    /**
     * Only id starts null; name and slug start empty.
     */
    public String id;
    public String name = "";
    public String slug = "";
}
