/*
 * Decodes a packed string of reversed labels into an immutable map from domain to DomainType.
 * parseSuffixes reads one top-level node after another, each with a fresh label list. parseNode
 * reads one label, records the joined domain when a type code ends it, and recurses into child
 * nodes. The label list works as a stack shared down one branch: each call pushes its label at the
 * front and pops it before returning, so a child's domain is its own label followed by its
 * ancestors' labels, joined with no separator.
 */
package app.chart.config.suffix;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;

@GwtCompatible
public class SuffixParser {
    public static final Joiner JOINER = Joiner.on("");
    
    /**
     * Returns how many characters of str this node and its children used, delimiters included.
     * Example: for "moc!" the label "com" is stored as ICANN and 4 is returned. For "moc&.a??" the
     * '&' records nothing, the child ".a?" yields "a.com", and the last '?' closes the branch,
     * giving 8.
     */
    public static int parseNode(List<CharSequence> labelsCache, CharSequence str, ImmutableMap.Builder<String, DomainType> domainListBuilder) {
        int pos;
        char curChar = '\0';
        int len = str.length();
        for (pos = 0; pos < len; pos++) {
            curChar = str.charAt(pos);
            if (curChar == '!' || curChar == '?' || curChar == ':' || curChar == ',' || curChar == '&') {
                break;
            }
        }
        CharSequence curSeq = str.subSequence(0, pos);
        int curLen = curSeq.length();
        if (curLen > 1) {
            // Labels are stored reversed; reverse them back, keeping surrogate pairs in order.
            char[] buf = new char[curLen];
            buf[0] = curSeq.charAt(curLen - 1);
            for (int i = 1; i < curLen; i++) {
                buf[i] = curSeq.charAt((curLen - 1) - i);
                if (Character.isSurrogatePair(buf[i], buf[i - 1])) {
                    char temp = buf[i - 1];
                    buf[i - 1] = buf[i];
                    buf[i] = temp;
                }
            }
            curSeq = new String(buf);
        }
        labelsCache.add(0, curSeq);
        if (curChar == '!' || curChar == '?' || curChar == ':' || curChar == ',') {
            String domain = JOINER.join(labelsCache);
            // Nothing is stored when the labels join to an empty string; a domain put twice makes
            // build() in parseSuffixes throw IllegalArgumentException.
            if (domain.length() > 0) {
                boolean found = false;
                for (DomainType domainType : DomainType.values()) {
                    if (domainType.firstDelimiter == curChar || domainType.secondDelimiter == curChar) {
                        domainListBuilder.put(domain, domainType);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    throw new IllegalArgumentException(new StringBuilder(38).append("No enum corresponding to given code: ").append(curChar).toString());
                }
            }
        }
        pos++;
        int wptr = pos;
        // '?' and ',' end a branch, so only a node ended by '!', ':' or '&' reads children, and it
        // stops after a child that is followed by one of those two closing codes.
        if (!(curChar == '?' || curChar == ',')) {
            while (wptr < len) {
                wptr += parseNode(labelsCache, str.subSequence(wptr, len), domainListBuilder);
                if (str.charAt(wptr) == '?' || str.charAt(wptr) == ',') {
                    wptr++;
                    break;
                }
            }
        }
        labelsCache.remove(0);
        return wptr;
    }

    public static ImmutableMap<String, DomainType> parseSuffixes(CharSequence str) {
        ImmutableMap.Builder<String, DomainType> domainListBuilder = ImmutableMap.builder();
        int len = str.length();
        int pos = 0;
        while (pos < len) {
            pos += parseNode(Lists.newLinkedList(), str.subSequence(pos, len), domainListBuilder);
        }
        return domainListBuilder.build();
    }
}
