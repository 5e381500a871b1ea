/*
 * Fills a LogMessagesCollection with the messages that DuplicateBranche reports, writes it out
 * with writeExternal and reads it back into a new collection. It then checks that both the
 * messages and the file date come through. The date given to reset is what alreadyChecked compares
 * against, and a reset to another date leaves the collection with no messages.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.AuditEvent;
import com.puppycrawl.tools.checkstyle.api.LocalizedMessage;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LogMessagesCollectionTest
{
    @Test
    public void keepsAFilesMessagesAndDateThroughExternalizable() throws Exception
    {
        final List<AuditEvent> events = new ArrayList<AuditEvent>();
        // events receives the AuditEvent of each report, and its LocalizedMessage is what the
        // collection stores.
        CheckRunner.run(CheckRunner.check("cs.DuplicateBranche"), "DuplicateBrancheInput", null,
            events);
        final long date = CheckRunner.input("DuplicateBrancheInput").lastModified();
        final LogMessagesCollection written = new LogMessagesCollection();
        // A new collection has no date set yet, so it has not checked this one.
        assertFalse(written.alreadyChecked(date));
        written.reset(date);
        for (AuditEvent event : events)
        {
            written.add(event.getLocalizedMessage());
        }

        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final ObjectOutputStream out = new ObjectOutputStream(bytes);
        written.writeExternal(out);
        out.close();
        final LogMessagesCollection read = new LogMessagesCollection();
        read.readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));

        assertEquals(Arrays.asList("3:27: Branches are the same.", "6:23: Branches are the same."),
            lines(read.getCopyOfMessages()));
        assertTrue(read.alreadyChecked(date));
        // Only the exact date counts: one millisecond later is not already checked.
        assertFalse(read.alreadyChecked(date + 1));
        read.reset(date + 1);
        assertTrue(read.alreadyChecked(date + 1));
        assertEquals(0, read.getCopyOfMessages().length);
    }

    private static List<String> lines(LocalizedMessage[] messages)
    {
        final List<String> result = new ArrayList<String>();
        for (LocalizedMessage message : messages)
        {
            result.add(message.getLineNo() + ":" + message.getColumnNo() + ": "
                + message.getMessage());
        }
        return result;
    }
}
