/*
 * Dialog content whose message is a fixed string supplied by the AboutItemClickListener that
 * creates it.
 */
package sk.nornelor.pitch;

class StringDialogContent extends DialogContent {
  private final String text;
  final AboutItemClickListener owner;
  StringDialogContent(AboutItemClickListener owner, String text){this.owner=owner;this.text=text;}
  @Override Object getMessage(){return text;}
}
