/*
 * Runs a background thread that links a Unity player to a peer over a socket or a file and
 * exchanges length-prefixed text messages with it. The constructor reads system properties to pick
 * the transport: file, listening server, or outgoing client. run() opens the chosen transport and
 * sends an initial message. It then calls receive() repeatedly until it returns null, then closes
 * and starts over. Each decoded message goes through onMessage(), which forwards it to the Unity
 * object and method set by setUnityTarget().
 */
package com.tencent.gamelibrary;

import android.os.SystemClock;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

class UnityBridge extends Thread
{
	static final String TAG = StringDecoder.decrypt("");
	/**
	 * Static so other code can poll it. It is true only while run() is draining receive() on a
	 * connection whose initial send succeeded.
	 */
	public  static boolean receiving = false;

	protected String pipeName;
	protected String host;
	protected boolean useFile;
	protected RandomAccessFile file;
	protected int port;
	protected ServerSocket serverSocket;
	protected Socket socket;
	protected boolean server;
	protected String unityObject = "";
	protected String unityMethod = "";
	/**
	 * Holds bytes read but not yet consumed. bufferLength counts the valid bytes from index 0, and
	 * the next frame always starts at index 0.
	 */
	protected byte[] buffer;
	protected int bufferLength;
	protected boolean stopped;
	
	public UnityBridge(String pipeName, int port)
	{
		Log.d(TAG, StringDecoder.decrypt(""));
		this.pipeName = pipeName;
		host = getSystemProperty(StringDecoder.decrypt(""));
		// A match selects the file transport. Otherwise an empty host makes this end listen and
		// any other host makes it connect out.
		useFile = host.equals(StringDecoder.decrypt(""));
		file = null;

		if(!useFile)
		{
			server = host.length() == 0;
			if(!server)
			{
				// Only the client reads its port from a property. Integer.parseInt throws
				// NumberFormatException out of the constructor if the value is not a decimal
				// integer, including when getSystemProperty returned an empty string.
				this.port = Integer.parseInt(getSystemProperty(StringDecoder.decrypt("")));
			}
			else
			{
				this.port = port;
			}
			Log.d(TAG, StringDecoder.decrypt("") + host + StringDecoder.decrypt("") + this.port + StringDecoder.decrypt("") + server);
		}
		serverSocket = null;
		socket = null;

		buffer = new byte[20480];
		bufferLength = 0;

		stopped = false;
	}

	/**
	 * Closes only the handle of the active transport and nulls it, so send() then reports not
	 * connected. Close errors are swallowed.
	 */
	public void close()
	{
		try
		{
			if(useFile)
			{
				if(file != null)
				{
					file.close();
					file = null;
				}
			}
			else
			{
				if(socket != null)
				{
					socket.close();
					socket = null;
				}
			}
		}
		catch (Exception e)
		{			
		}
	}

	public void pause(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (Exception e)
		{
		}
	}

	public void setUnityTarget(String target, String method)
	{
		Log.d(TAG, StringDecoder.decrypt("") + target + StringDecoder.decrypt("") + method);
		unityObject = target;
		unityMethod = method;
	}

	public boolean send(String message)
	{
		Log.d(TAG, StringDecoder.decrypt("") + message);
		if(useFile)
		{
			if(file == null)
			{
				Log.d(TAG, StringDecoder.decrypt(""));
				return false;
			}
		}
		else
		{
			if(socket == null)
			{
				Log.d(TAG, StringDecoder.decrypt(""));
				return false;
			}
		}
		try
		{
			// Payload bytes use the platform default charset. For example, a 300-byte payload gets
			// the header 2C 01 00 00.
			byte[] buffer = message.getBytes();
			// 4-byte little-endian length prefix
			byte[] header = new byte[4];
			header[0] = (byte) ((buffer.length) & 0xff);
			header[1] = (byte) ((buffer.length >> 8) & 0xff);
			header[2] = (byte) ((buffer.length >> 16) & 0xff);
			header[3] = (byte) ((buffer.length >> 24) & 0xff);
			// The file gets header and payload in one write. The socket gets two writes and a
			// flush, with Nagle disabled by setTcpNoDelay in run().
			if(useFile)
			{
				byte[] buffer2 = new byte[buffer.length + header.length];
				System.arraycopy(header, 0, buffer2, 0, header.length);
				System.arraycopy(buffer, 0, buffer2, header.length, buffer.length);
				file.write(buffer2);
			}			
			else
			{
				socket.getOutputStream().write(header);
				socket.getOutputStream().write(buffer);
				socket.getOutputStream().flush();
			}
		}
		catch(Exception e)
		{
			Log.d(TAG, StringDecoder.decrypt("") + e);
			// After this the handle is null, so the next receive() fails, returns null, and run()
			// reconnects.
			close();
			return false;
		}

		return true;
	}

	/**
	 * Returns one message per call: an empty string if a read left the frame incomplete, or null
	 * on end of stream, a read error or a bad length. It reads only when no complete frame is
	 * already buffered, so frames that arrived together are handed out on successive calls.
	 */
	public String receive()
	{
		try
		{
			int len = pendingLength();
			if(!hasPendingMessage())
			{
				int r;
				if(useFile)
				{
					r = file.read(buffer, bufferLength, buffer.length - bufferLength);
				}
				else
				{
					r = socket.getInputStream().read(buffer, bufferLength, buffer.length - bufferLength);
				}
				if(r <= 0)
				{
					Log.d(TAG, StringDecoder.decrypt(""));
					return null;
				}
				bufferLength += r;

				len = pendingLength();
				if(!hasPendingMessage())
				{
					return "";
				}
			}
			// A header with the top bit set gives a negative length. FF FF FF FF gives -1, and -1
			// + 4 = 3 is below bufferLength, so pendingLength returns -1 and the frame is rejected
			// here.
			if(len < 0 || len > buffer.length - 4)
			{
				Log.d(TAG, "receive: invalid message length " + len);
				return null;
			}
			byte[] buffer2 = new byte[len];
			System.arraycopy(buffer, 4, buffer2, 0, len);
			String result = new String(buffer2, StringDecoder.decrypt(""));

			// Shift the remaining bytes to the start of a fresh buffer
			buffer2 = new byte[20480];
			// Example: a 5-byte frame followed by 3 more bytes gives bufferLength 12. Bytes 9 to
			// 11 move to index 0 and bufferLength becomes 3.
			System.arraycopy(buffer, len + 4, buffer2, 0, bufferLength  - 4  - len);
			buffer = buffer2;
			bufferLength -= (4 + len);
			
			return onMessage(result);
		}
		catch (Exception e)
		{
			Log.d(TAG, StringDecoder.decrypt("") + e);
		}

		return null;
	}

	/**
	 * Forwards to Unity only once setUnityTarget has given a non-empty method. The message is
	 * returned either way, so receive() yields it rather than null.
	 */
	public String onMessage(String message)
	{
		Log.d(TAG, StringDecoder.decrypt("") + message);
		if(!"".equals(unityMethod))
		{
			UnityPlayer.UnitySendMessage(unityObject, unityMethod, message);
		}
		return message;
	}

	// Returns the length of a complete buffered message, or 0 if none is complete yet
	public int pendingLength()
	{
		if(bufferLength < 4)
		{
			return 0;
		}		
		// Example: bytes 05 00 00 00 followed by "hello" decode to 5, and the frame is complete
		// once bufferLength is at least 9.
		int len = (buffer[0] & 0xff) + ((buffer[1] & 0xff) << 8) + ((buffer[2] & 0xff) << 16) + ((buffer[3] & 0xff) << 24);
		if(bufferLength < len + 4)
		{
			return 0;
		}		
		return len;
	}

	// True when a whole message, including an empty one, is buffered
	private boolean hasPendingMessage()
	{
		// pendingLength returns 0 both for an incomplete frame and for a zero-length one. An
		// all-zero header with four bytes buffered is therefore also treated as complete.
		return pendingLength() != 0 || (bufferLength >= 4 && (buffer[0] | buffer[1] | buffer[2] | buffer[3]) == 0);
	}

	/**
	 * Looks up a class and a one-String-argument method by decrypted names, invokes it with name
	 * and returns its String result. Any failure yields an empty string.
	 */
	public String getSystemProperty(String name)
	{
		try
		{
			Class<?> c = Class.forName(StringDecoder.decrypt(""));
			Method get = c.getMethod(StringDecoder.decrypt(""), String.class);
			c.newInstance();
			return (String) get.invoke(c, name);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (Throwable e)
		{
		}
		return "";
	}

	/**
	 * In server mode it binds once, retrying every second. It then loops: open the transport,
	 * send, drain receive() until null, close. A failed open waits one second before the next
	 * attempt.
	 */
	public void run()
	{
		Log.d(TAG, StringDecoder.decrypt(""));
		if(!useFile)
		{
			if(server)
			{
				Log.d(TAG, StringDecoder.decrypt(""));
				while(!stopped)
				{
					try
					{
						serverSocket = new ServerSocket();
						// setReuseAddress only takes effect before bind, which is why the socket
						// is created unbound.
						serverSocket.setReuseAddress(true);
						serverSocket.bind(new InetSocketAddress(port));
						break;
					}
					catch (Exception e)
					{
						Log.d(TAG, StringDecoder.decrypt("") + e);
						pause(1000);
					}
				}
			}
		}
		
		while(!stopped)
		{
			boolean success = false;
			if(useFile)
			{
				Log.d(TAG, StringDecoder.decrypt(""));
				try
				{
					file = new RandomAccessFile(new File(StringDecoder.decrypt(""), StringDecoder.decrypt("")), StringDecoder.decrypt(""));
					file.write(StringDecoder.decrypt("").getBytes(StringDecoder.decrypt("")));					
					success = true;
				}
				catch(Exception e)
				{
					Log.d(TAG, StringDecoder.decrypt("") + e);
				}
			}
			else
			{
				if(server)
				{
					Log.d(TAG, StringDecoder.decrypt(""));
					try
					{
						socket = serverSocket.accept();
						socket.setTcpNoDelay(true);
						success = true;
					}
					catch (Exception e)
					{
						Log.d(TAG, StringDecoder.decrypt("") + e);
					}
				}
				else
				{
					Log.d(TAG, StringDecoder.decrypt("") + host + StringDecoder.decrypt("") + port);
					try
					{
						socket = new Socket(host, port);
						socket.setTcpNoDelay(true);
						success = true;
					}
					catch (Exception e)
					{
						Log.d(TAG, StringDecoder.decrypt("") + e);
					}
				}
			}

			if(success)
			{
				long startTime = SystemClock.uptimeMillis();
				Log.d(TAG, StringDecoder.decrypt("") + startTime + StringDecoder.decrypt(""));
				// Receiving starts only if this first message goes out. Otherwise the connection
				// is closed at once.
				if(send(StringDecoder.decrypt("")))
				{
					receiving = true;
					while(!stopped)
					{
						String str = receive();
						if(str == null)
						{
							break;
						}
					}
				}
				receiving = false;
			}
			else
			{
				pause(1000);
				continue;
			}

			Log.d(TAG, StringDecoder.decrypt(""));
			close();
		}
	}
}
