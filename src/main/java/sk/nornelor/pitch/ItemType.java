/*
 * Names the two kinds of list rows: section headers and information items.
 */
package sk.nornelor.pitch;

public enum ItemType {
    HEADER,
    INFO,
}
