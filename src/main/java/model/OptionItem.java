package model;

/**
 * One row of an OptionDialog: an id the caller acts on, the text shown, and whether the row is
 * marked as the current choice.
 */
public class OptionItem {
    private final int id;
    private final String value;
    private boolean selected;

    public OptionItem(int id, String value, boolean selected) {
        this.id = id;
        this.value = value;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
