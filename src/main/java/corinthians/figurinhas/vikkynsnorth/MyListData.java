package corinthians.figurinhas.vikkynsnorth;

/**
 * One sticker file; its description is the file's path.
 */
public class MyListData {
    private final String description;

    public MyListData(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
