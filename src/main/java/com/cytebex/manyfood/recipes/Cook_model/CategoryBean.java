/*
 * Holds a category's key, label and image resource id; only label and image can be read back,
 * while key is stored but has no getter.
 */
package com.cytebex.manyfood.recipes.Cook_model;

public class CategoryBean {
    private String key;
    private String label;
    private int image;

    public CategoryBean(String key, String label, int image) {
        this.key = key;
        this.label = label;
        this.image = image;
    }

    public String getLabel() {
        return label;
    }

    public int getImage() {
        return image;
    }
}
