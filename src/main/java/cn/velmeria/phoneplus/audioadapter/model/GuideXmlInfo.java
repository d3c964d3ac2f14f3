/*
 * Holds a guide's name and description and builds one from a JSON object. It also offers helpers
 * that read a whole file into bytes and write bytes over a file. It is Serializable, so instances
 * can be passed between Android components.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频适配xml实体
 * 
 * 
 */
public class GuideXmlInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * 指南名称
	 */
	private String name;
	/**
	 * 指南描述
	 */
	private String description;
	
	public String getDescription()
	{
		return description;
	}

	public String getName()
	{
		return name;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	
	/**
	 * Returns null if the JSON is malformed or lacks either the "name" or "description" key,
	 * because getString throws JSONException for a missing key.
	 */
	public  static GuideXmlInfo createFromJSON(String json)
	{
		try
		{
			JSONObject o = new JSONObject(json);
			String Name = o.getString("name");
			String Description = o.getString("description");
			GuideXmlInfo myXmlInfo = new GuideXmlInfo();
			myXmlInfo.setName(Name);
			myXmlInfo.setDescription(Description);
			return myXmlInfo;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	static public byte[] readFile(File f) throws Exception
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		FileInputStream fis = new FileInputStream(f);
		// Reads in 256-byte chunks until read returns -1, so a file of any size is returned whole.
		byte[] buffer = new byte[256];
		int count;
		while ((count = fis.read(buffer)) != -1)
		{
			baos.write(buffer, 0, count);
		}
		fis.close();
		return baos.toByteArray();
	}

	/**
	 * 写进file文件
	 * 
	 * @param f
	 * @param buffer
	 * @throws Exception
	 */
	static public void writeFile(File f, byte[] buffer) throws Exception
	{
		// Any existing file is deleted first and its parent directories are created, so f must
		// have a parent path. The write then replaces the whole content.
		f.delete();
		f.getParentFile().mkdirs();
		FileOutputStream fos = new FileOutputStream(f);
		fos.write(buffer);
		fos.flush();
		fos.close();
	}

}
