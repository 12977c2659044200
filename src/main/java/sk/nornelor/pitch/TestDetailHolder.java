/*
 * Holds the TestDetailActivity and an onTestChanged hook, which does nothing in this class.
 */
package sk.nornelor.pitch;

public class TestDetailHolder
{
    public TestDetailActivity activity;
    
    public void onTestChanged() {}
}
