package report;

/**
 * Key of a performance counter: category, tag, type and code (written "category#tag#type#code").
 */
public class PerfKey {
    public int category;
    public String tag;
    public int type;
    public int code;
}
