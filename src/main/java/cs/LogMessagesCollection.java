/*
 * Holds the messages reported for one checked file, together with the file's path, length and
 * modification date, and persists them through Externalizable. writeExternal and readExternal must
 * keep the same field order: path, length, date and message count, then for each message its line,
 * column, key, text, severity, module id and source class name. alreadyChecked and reset use the
 * stored date to decide whether cached messages still apply to a file.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.LocalizedMessage;
import com.puppycrawl.tools.checkstyle.api.SeverityLevel;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LogMessagesCollection implements Externalizable
{
	private static final long serialVersionUID = 43L;
	
	static final Object[] EMPTY_ARRAY = new Object[0];
	private String path = "";
	private long fileLengh;
	private long fileDate;
	private List allLogMessage = new ArrayList();
	
	public void add(LocalizedMessage aLocalizedMessage)
	{
		if (aLocalizedMessage != null)
		{
			allLogMessage.add(aLocalizedMessage);
		}
	}

	public List getAllMessages()
	{
		return Collections.unmodifiableList(allLogMessage);
	}


	public LocalizedMessage[] getCopyOfMessages()
	{
		if (allLogMessage.isEmpty())
		{
			return new LocalizedMessage[0];
		}
		LocalizedMessage[] result = new LocalizedMessage[allLogMessage.size()];
		for (int   i = 0; i < allLogMessage.size(); i++)
		{
			LocalizedMessage logMessage = (LocalizedMessage) allLogMessage.get(i);
			Class clazz = null;
			try
			{
				// The source name is loaded as a class; if it cannot be found, this class stands
				// in as the message source.
				clazz = Class.forName(logMessage.getSourceName());
			} catch (ClassNotFoundException e)
			{
				clazz = getClass();
			}
			String message = logMessage.getMessage();
			// Braces and quotes become A, B, C and D because the text is passed as the key of a
			// new message with no arguments, where formatting would otherwise read braces and
			// apostrophes as syntax.
			message = message.replace('{','A');
			message = message.replace('}','B');
			message = message.replace('\'','C');
			message = message.replace('"','D');
			result[i] = new LocalizedMessage(logMessage.getLineNo(),
											 logMessage.getColumnNo(),
											 "com.puppycrawl.tools.checkstyle.messages",
											 message,
											 new String[0],
											 logMessage.getSeverityLevel(),
											 logMessage.getModuleId(),
											clazz);
											
		}
		return result;
	}

	public void readExternal(ObjectInput aIn) throws IOException,ClassNotFoundException
	{
		path = aIn.readUTF();
		fileLengh = aIn.readLong();
		fileDate = aIn.readLong();
		int size = aIn.readInt();
		for (int i = 0; i < size; i++)
		{
			int lineNo = aIn.readInt();
			int columnNo = aIn.readInt();
			// The stored key is read and dropped. The stored text becomes the key of the rebuilt
			// message, after the same character replacement as in getCopyOfMessages.
			aIn.readUTF();
			String msg = aIn.readUTF();
			msg = msg.replace('{','A');
			msg = msg.replace('}','B');
			msg = msg.replace('\'','C');
			msg = msg.replace('"','D');
			SeverityLevel severityLevel = (SeverityLevel) aIn.readObject();
			String moduleId = (String) aIn.readObject();
			String clazzName = aIn.readUTF();
			Class clazz = null;
			try
			{
				clazz = Class.forName(clazzName);
			} catch (ClassNotFoundException e)
			{
				clazz = getClass();
			}
			LocalizedMessage localizedMessage = new LocalizedMessage(lineNo,
					columnNo,
					"com.puppycrawl.tools.checkstyle.messages",
					msg,EMPTY_ARRAY,
					severityLevel,
					moduleId,clazz);
			allLogMessage.add(localizedMessage);
		}
	}
	
	public void writeExternal(ObjectOutput aOut) throws IOException
	{
		aOut.writeUTF(path);
		aOut.writeLong(fileLengh);
		aOut.writeLong(fileDate);
		aOut.writeInt(allLogMessage.size());
		for (Iterator iterator = allLogMessage.iterator(); iterator.hasNext();)
		{
			LocalizedMessage msg = (LocalizedMessage) iterator.next();
			aOut.writeInt(msg.getLineNo());
			aOut.writeInt(msg.getColumnNo());
			aOut.writeUTF(msg.getKey());
			aOut.writeUTF(msg.getMessage());
			aOut.writeObject(msg.getSeverityLevel());
			aOut.writeObject(msg.getModuleId());
			aOut.writeUTF(msg.getSourceName());
		}
	}

	public boolean alreadyChecked(long aLastModified)
	{
		// A date of zero means no check has been recorded yet. Otherwise, with a stored date of
		// 1000, a file modified at 900 or 1000 counts as already checked and one modified at 1100
		// does not.
		if (fileDate == 0)
		{
			return false;
		}
		if (aLastModified <= fileDate)
		{
			return true;
		}
		return false;
	}
	
	public void reset(long aLastModified)
	{
		// Records the new date and discards the old messages, so the next adds belong to the new
		// check.
		fileDate = aLastModified;
		allLogMessage.clear();
	}
}
