/*
 * Public String fields only; unlike CategoryModel, they start null and the class is not
 * Serializable.
 */
package com.miteren.model;

public class LatestModel {
    public String id;
    public String name;
    public String description;
    public String smallThumb;
    public String bigThumb;
    public String KeyCode;
}
