package app.sdk.bridge;

// An ad event for Unity, posted on EventBus: rank 0 is a click, rank 3 a result (status 0 = success).
public class ItemRecord {
    public String name;
    public String type;
    public int status;
    public int rank;
    public int index;
    public String title;
    public String subtitle;
    public String mode;
    public String description;
    public int flag;

    /**
     * Every field is public and stays writable as well as having a getter. Arguments are stored as
     * given, with no checks, so a null string reaches Unity as null.
     */
    public ItemRecord(String name, String type, int status, int rank, int index, String title, String subtitle,
            String mode, String description, int flag) {
        this.name = name;
        this.type = type;
        this.status = status;
        this.rank = rank;
        this.index = index;
        this.title = title;
        this.subtitle = subtitle;
        this.mode = mode;
        this.description = description;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getRank() {
        return rank;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMode() {
        return mode;
    }

    public String getDescription() {
        return description;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order. A null string prints as "null".
        return "ItemRecord{name=" + name + ", type=" + type + ", status=" + status + ", rank=" + rank + ", index=" + index
                + ", title=" + title + ", subtitle=" + subtitle + ", mode=" + mode + ", description=" + description
                + ", flag=" + flag + "}";
    }
}
