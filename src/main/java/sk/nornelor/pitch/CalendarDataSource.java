/*
 * Base source of marked day keys for CalendarAdapter, which stores itself in adapter; this version
 * returns none.
 */
package sk.nornelor.pitch;

import java.util.HashSet;

public class CalendarDataSource
{
    CalendarAdapter adapter;

    public HashSet getMarkedDays(){ return null; }
}
