/*
 * Builds an AudioConfig from adaptation XML with a SAX parser. startDocument creates the config
 * with its defaults. A module start tag opens an AudioModule, its function children are added in
 * order, and the module's end tag registers it. Type and token elements overwrite single config
 * values, and parse returns the filled config.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParserConfig
{
	/**
	 * These tag and attribute names are matched against localName in the handler.
	 */
	public static String XML_TAG_XML = "xml";
	public static String XML_TAG_MODULE = "module";
	public static String XML_TAG_FUNCTION = "function";
	public static String XML_TAG_TYPE = "type";
	public static String XML_TAG_TOKEN = "token";
	
	public static String XML_ATTRIBUTE_NAME = "name";
	public static String XML_ATTRIBUTE_PARM = "value";
	public static String XML_ATTRIBUTE_ID = "id";
	
	/**
	 * Parse errors and NumberFormatExceptions from a bad value propagate to the caller, and no
	 * partial config is returned.
	 */
	public static AudioConfig parse(InputStream is) throws Exception
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// The handler matches localName, which a parser fills only when it processes namespaces.
		factory.setNamespaceAware(true);
		try
		{
			// 不解析外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (Exception e)
		{
			// 解析器不支持这些特性时忽略
		}
		SAXParser parser = factory.newSAXParser();
		
		// A new handler is made per call, so its state is never shared between parses.
		MyHandler handler = new MyHandler();
		parser.parse(is, handler);

		return handler.getAudioConfig();
	}
	
	/**
	 * The handler keeps the config for the whole document and the module currently open between
	 * its start and end tags.
	 */
	private static class MyHandler extends DefaultHandler
	{
		AudioConfig audioConfig;
		AudioModule audioModule;
		
		@Override
		public void endDocument() throws SAXException
		{
			super.endDocument();
		}
		
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException
		{
			// This check uses endsWith, so any element whose local name ends in "module" also
			// triggers it. A module with the same name as an earlier one replaces it through
			// addModule.
			if (localName.endsWith(XML_TAG_MODULE))
			{
				audioConfig.addModule(audioModule);
				audioModule = null;
			}
			super.endElement(uri, localName, qName);
		}
		
		public AudioConfig getAudioConfig()
		{
			return audioConfig;
		}
		
		@Override
		public void startDocument() throws SAXException
		{
			// The config is created here, so getAudioConfig is only filled after parsing has
			// started.
			audioConfig = new AudioConfig();
			super.startDocument();
		}
		
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
		{
			
			// Elements not listed here, such as the root, are passed on without effect.
			if (localName.equals(XML_TAG_MODULE))
			{
				//新建一个audioModule
				String name = attributes.getValue(XML_ATTRIBUTE_NAME);
				audioModule = new AudioModule(name);
			}else if (localName.equals(XML_TAG_FUNCTION))
			{
				String name = attributes.getValue(XML_ATTRIBUTE_NAME);
				// Function elements must sit inside a module element, because they are added to
				// the module opened by the last module start tag. A missing or non-numeric value
				// attribute makes parseInt throw.
				int parm = Integer.parseInt(attributes.getValue(XML_ATTRIBUTE_PARM));
				if(AudioFunctionFactory.create(name,parm)!=null )
						audioModule.addFunction(AudioFunctionFactory.create(name, parm));
			}else if (localName.equals(XML_TAG_TYPE))
			{
				String name = attributes.getValue(XML_ATTRIBUTE_NAME);
				String parm = attributes.getValue(XML_ATTRIBUTE_PARM);
				// Numeric keys are parsed to int, while samplingRates and equalizer keep their
				// text. A name matching no key is ignored.
				if (name.equals(AudioConfig.NAME_RECORDSOURCETYPE)){
					audioConfig.setRecordSourceType(Integer.parseInt(parm));
				}
				else if (name.equals(AudioConfig.NAME_STREAMTYPE)){
					audioConfig.setStreamType(Integer.parseInt(parm));
				}
				else if (name.equals(AudioConfig.NAME_RINGSTREAMTYPE)){
					audioConfig.setRingStreamType(Integer.parseInt(parm));
				}else if (name.equals(AudioConfig.NAME_SAMPLINGRATESTYPE)){
					audioConfig.setSamplingRates(parm);
				}else if (name.equals(AudioConfig.NAME_EQUALIZERVALUE)){
					audioConfig.setEqualizerValue(parm);
				}else if (name.equals(AudioConfig.NAME_ALARMTYPE)){
					audioConfig.setAlarmType(Integer.parseInt(parm));
				}else if (name.equals(AudioConfig.NAME_ALARMINTERVAL)){
					audioConfig.setAlarmInterval(Integer.parseInt(parm));
				}else if (name.equals(AudioConfig.NAME_EC_TAIL_MS))
				{
					audioConfig.setEcTailMs(Integer.parseInt(parm));
				}else if (name.equals(AudioConfig.NAME_ENABLE_AGC))
				{
					audioConfig.setEnableAgc(Integer.parseInt(parm));
				}else if (name.equals(AudioConfig.NAME_USE_WEBRTC_AEC))
				{
					audioConfig.setUseWebRtcAec(Integer.parseInt(parm));
				}else if (name.equals(AudioConfig.NAME_USE_BLUETOOTH_SCO_RECORD))
				{
					audioConfig.setUseBluetoothScoRecord(Integer.parseInt(parm));
				}
			}else if(localName.equals(XML_TAG_TOKEN)){
				// The token is read from the id attribute, not from value.
				int token = Integer.parseInt(attributes.getValue(XML_ATTRIBUTE_ID));
				audioConfig.setToken(token);
			}
			super.startElement(uri, localName, qName, attributes);
		}

	}
	
}
