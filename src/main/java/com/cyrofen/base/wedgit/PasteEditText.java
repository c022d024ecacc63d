/*
 * Keeps @-mentions in the editor's text as whole units and turns the text into the form sent out.
 * A TextWatcher runs before each edit that shrinks the text and collects every AtSpan the cut
 * reaches into. After the edit it removes what is left of each such mention and calls the
 * OndeleteObjectListener. cutMentions is the state shared between those two callbacks. getAtUid
 * and getAbbContent both read the spans through mentions(), which orders them by where they start,
 * and a context-menu paste is redirected so only the clip's first item enters, as plain
 * characters.
 */
package com.cyrofen.base.wedgit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;
import java.util.ArrayList;
import java.util.List;

/**
 * The post editor's text box. A paste puts in plain text only. An @-mention is a run "@name" of
 * the text carrying an AtSpan with the user's uid; deleting into a mention removes all of it and
 * tells the listener which user was removed.
 */
public class PasteEditText extends AppCompatEditText {

    /**
     * Called once per removed mention, after its remaining characters are already gone from the
     * text.
     */
    public interface OndeleteObjectListener {
        void OnDelete(String string, int uid);
    }

    /** Marks the text of one @-mention. */
    public static class AtSpan {
        public final int uid;
        public final String name;

        public AtSpan(int uid, String name) {
            this.uid = uid;
            this.name = name;
        }
    }

    /**
     * May stay null; deletions then happen without a callback.
     */
    private OndeleteObjectListener ondeleteObjectListener;
    /**
     * Filled by beforeTextChanged and emptied by afterTextChanged of the same edit, so it is empty
     * between edits.
     */
    private final List<AtSpan> cutMentions = new ArrayList<>();

    public PasteEditText(Context context) {
        this(context, null);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // count > after means the edit takes out more characters than it puts in, as a
                // backspace or a shorter replacement does; edits that only add text never collect
                // a mention.
                if (count > after && s instanceof Spanned) {
                    for (AtSpan span : ((Spanned) s).getSpans(start, start + count, AtSpan.class)) {
                        // A mention that only ends exactly where the cut begins is left alone.
                        // Example: text "hi @bob x" with the span over 3..7; a backspace at 7
                        // gives start 6 and count 1, and end 7 > 6, so the span is collected.
                        if (((Spanned) s).getSpanEnd(span) > start) {
                            cutMentions.add(span);
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (cutMentions.isEmpty()) {
                    return;
                }
                // Copy and clear before deleting, because s.delete below runs this watcher again
                // inside this call, and that nested pass must not see these spans a second time.
                List<AtSpan> cut = new ArrayList<>(cutMentions);
                cutMentions.clear();
                for (AtSpan span : cut) {
                    int start = s.getSpanStart(span);
                    int end = s.getSpanEnd(span);
                    // The span is removed before its text so the nested beforeTextChanged raised
                    // by the delete does not find and collect it again.
                    s.removeSpan(span);
                    // Continuing the example, the span now covers 3..6 ("@bo"), that range is
                    // deleted and "hi  x" remains; a span the edit already emptied has end equal
                    // to start and needs no delete.
                    if (start >= 0 && end > start) {
                        s.delete(start, end);
                    }
                    if (ondeleteObjectListener != null) {
                        ondeleteObjectListener.OnDelete(span.name, span.uid);
                    }
                }
            }
        });
    }

    public void setOndeleteObjectListener(OndeleteObjectListener listener) {
        this.ondeleteObjectListener = listener;
    }

    /** The uids of the mentions in the text, in text order. */
    public List<Integer> getAtUid() {
        List<Integer> uids = new ArrayList<>();
        // A user mentioned twice gives their uid twice.
        for (AtSpan span : mentions()) {
            uids.add(span.uid);
        }
        return uids;
    }

    /** The text with each mention in its short form "@uid", as the server takes it. */
    public String getAbbContent() {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (AtSpan span : mentions()) {
            // Example: "hi @bob!" with the span over 3..7 and uid 42 gives "hi @42!". Mentions
            // must not overlap, since from only moves forward.
            out.append(text, from, text.getSpanStart(span)).append('@').append(span.uid);
            from = text.getSpanEnd(span);
        }
        return out.append(text, from, text.length()).toString();
    }

    private List<AtSpan> mentions() {
        final Editable text = getText();
        List<AtSpan> spans = new ArrayList<>();
        if (text == null) {
            return spans;
        }
        for (AtSpan span : text.getSpans(0, text.length(), AtSpan.class)) {
            spans.add(span);
        }
        // Sorted by start so getAbbContent can copy the text between mentions left to right and
        // getAtUid reports them in text order.
        java.util.Collections.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        return spans;
    }

    /** A paste puts in the clip's plain text, without its styles. */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
            // No clipboard, an empty clip or no text means the paste inserts nothing.
            if (clip != null && clip.getItemCount() > 0 && getText() != null) {
                // coerceToText also turns a non-text item such as a URI into text, and toString
                // drops any styling spans.
                CharSequence plain = clip.getItemAt(0).coerceToText(getContext()).toString();
                // The selection ends are -1 when there is no selection; the clamp turns that into
                // position 0.
                int start = Math.max(0, getSelectionStart());
                int end = Math.max(0, getSelectionEnd());
                // min and max order the ends, since a selection dragged backwards has its start
                // after its end.
                getText().replace(Math.min(start, end), Math.max(start, end), plain);
            }
            // The paste item is consumed here in every case, so the default paste never runs.
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
