/* Stand-in for the bank-gateway platform, which is not to be had here: only the members this library calls. */
package kd.ebg.note.common.model;

public class NoteReceivableInfo extends NoteInfo {
}
