/*
 * Holds the fields of one ad event as public values and converts them to and from a string map.
 * The map constructor reads each entry into a field through the setters and keeps any key it does
 * not match in extras. copyToMap goes the other way: it writes every field as text, then adds the
 * extras. copyRangeFrom fills the two range fields from an AdSlot. setStatusCode can also
 * overwrite content, so it interacts with setContent depending on call order.
 */
package app.pay.order.pay;

import app.core.core.strings.strings.SecondaryStringDecoder;
import app.core.core.strings.strings.StringDecoder;
import com.q.udu.AdSlot;

import java.util.HashMap;
import java.util.Map;

public class AdEventHandler {


    public int columns = 1;
    /**
     * Backs getStartIndex and setStartIndex, and copyRangeFrom writes the slot state into it.
     */
    public int header2 = 0;
    /**
     * Stays -1 until copyRangeFrom sets it, because the map constructor has no branch that writes
     * it.
     */
    public int endIndex = -1;
    public int cursor = -1;
    public int lineNumber = 0;

    public String author = "";
    public String description = "";
    /**
     * The default -4 is not one of the codes that setStatusCode maps to a content text.
     */
    public int status = -4;
    public String title = "";
    public String content = "";
    public String label = "";
    public int pages = 0;
    public float zoom = 0.0f;
    public float scale = 1.0f;
    public String note = "";
    public String header = "";

    /**
     * for extra info
     */
    public HashMap<String, String> extras = new HashMap<>();


    /**
     * Leaves every field at its declared default, for example columns 1, scale 1.0 and status -4.
     */
    public AdEventHandler() {
    }

    /**
     * Restores the fields from a map; unknown keys are kept as extras.
     **/
    public AdEventHandler(HashMap<String, String> xMap) {
        // HashMap iteration order is unspecified, so the order in which setters run follows the
        // map and not the order of the branches below.
        for (Map.Entry<String, String> entry : xMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null key or value are dropped rather than stored in extras.
            if (key == null || value == null) {
                continue;
            }

            if (key.equals(StringDecoder.decode(new byte[]{}, 137))) {
                // Integer.parseInt throws NumberFormatException on text such as "" or "1.5". That
                // ends construction part-way, with the fields read so far already set.
                setColumns(Integer.parseInt(value));
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 153))) {
                setStartIndex(Integer.parseInt(value));
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 214))) {
                // setStatusCode with -1, -2 or -3 replaces content. If the map also carries a
                // content entry, whichever of the two is visited last decides the final content.
                setStatusCode(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 112))) {
                setCursor(Integer.parseInt(value));
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 228))) {
                setLineNumber(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 75))) {
                setTitle(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 42))) {
                setAuthor(value);
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 238))) {
                setPages(Integer.parseInt(value));
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 111))) {
                setDescription(value);
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 118))) {
                setContent(value);
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 110))) {
                setLabel(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 124))) {
                setZoom(Float.parseFloat(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 243))) {
                setScale(Float.parseFloat(value));
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 105))) {
                setNote(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 191))) {
                setHeader(value);
            } else {
                // Any key that matched no branch is kept as-is, so copyToMap can write it back
                // out.
                putExtra(key, value);
            }
        }
    }

    /**
     * Copies all fields and extras into a map.
     *
     * @param handler the instance whose values are copied
     * @return HashMap that was generated
     */
    public static HashMap<String, String> copyToMap(AdEventHandler handler) {

        // The instance initializer of an anonymous HashMap subclass runs these puts in order. A
        // later put under an equal key replaces the earlier value.
        HashMap<String, String> xMap = new HashMap<String, String>() {{

            // String.valueOf turns numbers into decimal text, for example columns 1 becomes "1".
            String xValue = String.valueOf(handler.getColumns());
            put(StringDecoder.decode(new byte[]{}, 253),
                    xValue);

            xValue = String.valueOf(handler.getStartIndex());
            put(SecondaryStringDecoder.decode(new byte[]{}, 41),
                    xValue);

            xValue = String.valueOf(handler.getEndIndex());
            put(StringDecoder.decode(new byte[]{}, 52),
                    xValue);

            xValue = String.valueOf(handler.getCursor());
            put(SecondaryStringDecoder.decode(new byte[]{}, 162),
                    xValue);

            xValue = String.valueOf(handler.getLineNumber());
            put(SecondaryStringDecoder.decode(new byte[]{}, 40),
                    xValue
            );

            xValue = String.valueOf(handler.getAuthor());
            put(StringDecoder.decode(new byte[]{}, 136),
                    xValue);

            // Description, title, label, note and header are put directly. A null stored through
            // setDescription, setNote or setHeader ends up as a null map value.
            xValue = handler.getDescription();
            put(SecondaryStringDecoder.decode(new byte[]{}, 106),
                    xValue);

            xValue = String.valueOf(handler.getPages2());
            put(StringDecoder.decode(new byte[]{}, 250),
                    xValue);

            xValue = handler.getTitle();
            put(StringDecoder.decode(new byte[]{}, 234),
                    xValue);

            xValue = String.valueOf(handler.getContent());
            put(StringDecoder.decode(new byte[]{}, 253),
                    xValue);

            xValue = handler.getLabel();
            put(SecondaryStringDecoder.decode(new byte[]{}, 231),
                    xValue);

            xValue = String.valueOf(handler.getPages());
            put(SecondaryStringDecoder.decode(new byte[]{}, 15),
                    xValue);

            // Floats are written with String.valueOf, so the default zoom 0.0f becomes "0.0" and
            // scale 1.0f becomes "1.0". Float.parseFloat reads both back unchanged.
            xValue = String.valueOf(handler.getZoom());
            put(SecondaryStringDecoder.decode(new byte[]{}, 39),
                    xValue);

            xValue = String.valueOf(handler.getScale());
            put(StringDecoder.decode(new byte[]{}, 138),
                    xValue);

            xValue = handler.getNote();
            put(SecondaryStringDecoder.decode(new byte[]{}, 125),
                    xValue);

            xValue = handler.getHeader();
            put(SecondaryStringDecoder.decode(new byte[]{}, 80),
                    xValue);
        }};

        // Extras are put after the fields, so an extra whose key equals a field key replaces that
        // field's value in the result.
        for (Map.Entry<String, String> entry : handler.getExtras().entrySet()) {
            String xKey = entry.getKey();
            String xValue = entry.getValue();
            // Null or empty keys and null values are skipped, so they never reach the output map.
            if (xKey == null || xKey.equals("") || xValue == null) {
                continue;
            }
            xMap.put(xKey, xValue);
        }

        return xMap;
    }

    /**
     * Always stores the code in status, whatever its value.
     */
    public void setStatusCode(int code) {
        status = code;
        // only the codes -1, -2 and -3 replace the content text
        switch (code) {
            case -1:
                content = StringDecoder.decode(new byte[]{}, 29);
                break;
            case -2:
                content = StringDecoder.decode(new byte[]{}, 18);
                break;
            case -3:
                content = SecondaryStringDecoder.decode(new byte[]{}, 165);
                break;
        }
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public void setTitle(String title) {
        // A null title is stored as an empty string, and setLabel and setContent follow the same
        // rule.
        this.title = (title == null ? "" : title);
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getCursor() {
        return cursor;
    }

    public String getLabel() {
        return label;
    }

    public int getPages() {
        return pages;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setLabel(String label) {
        this.label = (label == null ? "" : label);
    }

    public void copyRangeFrom(AdSlot ad) {
        // The slot state goes into the field that getStartIndex returns, and the priority goes
        // into endIndex. A null ad throws NullPointerException.
        this.header2 = ad.getState();
        this.endIndex = ad.getPriority();
    }

    public void putExtra(String key, String value) {
        // An existing key is overwritten, and no null check is made here.
        extras.put(key, value);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setAuthor(String author) {
        // Unlike setTitle, null is stored as given, and setHeader, setNote and setDescription do
        // the same.
        this.author = author;
    }

    public int getColumns() {
        return columns;
    }

    public String getContent() {
        return content;
    }

    public int getPages2() {
        // Returns the status code last stored by setStatusCode.
        return status;
    }

    public String getDescription() {
        return description;
    }

    public float getZoom() {
        return zoom;
    }

    public String getHeader() {
        return header;
    }

    public String getTitle() {
        return title;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public float getScale() {
        return scale;
    }

    public void setStartIndex(int startIndex) {
        // Writes header2, the same field that copyRangeFrom fills from the slot state.
        this.header2 = startIndex;
    }

    public String getAuthor() {
        return author;
    }

    public HashMap<String, String> getExtras() {
        // Returns the live map, so changes made through it affect this instance and the next
        // copyToMap.
        return extras;
    }

    public String getNote() {
        return note;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    public int getStartIndex() {
        return header2;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setContent(String cc) {
        // Null becomes an empty string, but a later setStatusCode with -1, -2 or -3 still replaces
        // this value.
        this.content = cc == null ? "" : cc;
    }
}
