// Stand-in for Firestore's DocumentChange (stubs/): one step that turns a query's previous result into its new one.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DocumentChange {
    public enum Type { ADDED, MODIFIED, REMOVED }

    private final Type type;
    private final QueryDocumentSnapshot document;
    private final int oldIndex, newIndex;

    private DocumentChange(Type type, QueryDocumentSnapshot document, int oldIndex, int newIndex) {
        this.type = type;
        this.document = document;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    public Type getType() {
        return type;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }

    public int getOldIndex() {
        return oldIndex;
    }

    public int getNewIndex() {
        return newIndex;
    }

    // Changes that, applied in order to a copy of `before`, give `after`: removals first, then
    // each position of `after` is filled by an addition or a (moved or changed) modification.
    static List<DocumentChange> between(List<QueryDocumentSnapshot> before, List<QueryDocumentSnapshot> after) {
        List<DocumentChange> out = new ArrayList<>();
        List<QueryDocumentSnapshot> work = new ArrayList<>(before);
        for (QueryDocumentSnapshot old : before) {
            if (indexOf(after, old.getId()) < 0) {
                int i = indexOf(work, old.getId());
                out.add(new DocumentChange(Type.REMOVED, old, i, -1));
                work.remove(i);
            }
        }
        for (int i = 0; i < after.size(); i++) {
            QueryDocumentSnapshot doc = after.get(i);
            int at = indexOf(work, doc.getId());
            if (at < 0) {
                out.add(new DocumentChange(Type.ADDED, doc, -1, i));
                work.add(i, doc);
            } else if (at != i || !Objects.equals(work.get(at).data, doc.data)) {
                out.add(new DocumentChange(Type.MODIFIED, doc, at, i));
                work.remove(at);
                work.add(i, doc);
            }
        }
        return out;
    }

    private static int indexOf(List<QueryDocumentSnapshot> docs, String id) {
        for (int i = 0; i < docs.size(); i++) {
            if (docs.get(i).getId().equals(id)) return i;
        }
        return -1;
    }
}
