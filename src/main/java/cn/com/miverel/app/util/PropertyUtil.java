/*
 * Converts between Java objects and the XML exchanged with the HIS service, using dom4j. Requests
 * are built from a map or from an object's instance fields, each becoming a child of Request named
 * after the key or field. parseToBaseInfo reads only the result code and description.
 * parseBeansToList checks the code first, then builds one object per child of ResultList by
 * matching child element names to field names through reflection, and recurses for list fields.
 */
package cn.com.miverel.app.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import cn.com.miverel.app.entity.BaseBean;

/**
 * HIS接口的请求XML生成与返回XML解析
 * <p>
 * 请求：&lt;Request&gt;&lt;字段名&gt;值&lt;/字段名&gt;…&lt;/Request&gt;<br>
 * 返回：&lt;Response&gt;&lt;ResultCode&gt;0&lt;/ResultCode&gt;&lt;ResultDesc/&gt;&lt;ResultList&gt;&lt;类名&gt;…&lt;/类名&gt;…&lt;/ResultList&gt;&lt;/Response&gt;，
 * 列表项的子节点名与实体的字段名相同
 */
public class PropertyUtil {

	/** 成功的返回代码 */
	private static final String RESULT_OK = "0";

	/** 由参数表生成请求XML */
	public static String buildRequestXml(Map<String, String> params) {
		Element root = DocumentHelper.createElement("Request");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Null values become empty elements; the map's own iteration order sets the element
			// order, so a LinkedHashMap keeps insertion order.
			root.addElement(entry.getKey()).setText(entry.getValue() == null ? "" : entry.getValue());
		}
		return root.asXML();
	}

	/** 由参数实体的字段生成请求XML */
	public static String buildRequestXml(Object bean) throws Exception {
		Element root = DocumentHelper.createElement("Request");
		// Walks up the class chain so inherited fields are included, stopping before Object;
		// static fields such as serialVersionUID are skipped.
		for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				f.setAccessible(true);
				Object value = f.get(bean);
				// Values are written with toString, so a boolean field becomes the text true or
				// false.
				root.addElement(f.getName()).setText(value == null ? "" : value.toString());
			}
		}
		return root.asXML();
	}

	/** 解析返回的结果代码和结果描述 */
	public static BaseBean parseToBaseInfo(String xml) throws Exception {
		Element root = parseRoot(xml);
		BaseBean bean = new BaseBean();
		// The code is trimmed so whitespace around 0 still matches; the description keeps its
		// spacing. A missing element yields null for either value.
		bean.setResultCode(root.elementTextTrim("ResultCode"));
		bean.setResultDesc(root.elementText("ResultDesc"));
		return bean;
	}

	/** 把 ResultList 下的各项解析为实体列表；结果代码不为0时抛出结果描述 */
	public static <T> List<T> parseBeansToList(Class<T> clazz, String xml) throws Exception {
		Element root = parseRoot(xml);
		// Any code other than exactly 0 after trimming, including a missing code, fails with the
		// description, or with a fixed message when Validator.isBlank accepts the description.
		if (!RESULT_OK.equals(root.elementTextTrim("ResultCode"))) {
			String desc = root.elementText("ResultDesc");
			throw new Exception(Validator.isBlank(desc) ? "查询失败" : desc);
		}
		List<T> list = new ArrayList<T>();
		Element resultList = root.element("ResultList");
		// A missing ResultList gives an empty list rather than an error, and each child element
		// becomes one object whatever its tag name.
		if (resultList != null) {
			for (Element item : resultList.elements()) {
				list.add(toBean(clazz, item));
			}
		}
		return list;
	}

	private static Element parseRoot(String xml) throws Exception {
		if (xml == null) {
			// A null response text is reported as a connection failure; malformed XML throws from
			// parseText instead.
			throw new Exception("连接服务器失败，请稍后再试");
		}
		Document doc = DocumentHelper.parseText(xml);
		return doc.getRootElement();
	}

	/** 按节点名给同名字段赋值：字符串字段取文本（有子节点时取整段XML），列表字段逐项追加 */
	private static <T> T toBean(Class<T> clazz, Element element) throws Exception {
		// The class needs a no-argument constructor, which may be private because setAccessible
		// opens it.
		Constructor<T> constructor = clazz.getDeclaredConstructor();
		constructor.setAccessible(true);
		T bean = constructor.newInstance();
		for (Element child : element.elements()) {
			Field f = findField(clazz, child.getName());
			if (f == null) {
				continue;
			}
			// Only String and List fields are filled; fields of any other type keep their default
			// values.
			if (f.getType() == String.class) {
				// <name>abc</name> stores abc, while <info><a>1</a></info> stores the whole
				// <info>…</info> XML string.
				f.set(bean, child.elements().isEmpty() ? child.getText() : child.asXML());
			} else if (List.class.isAssignableFrom(f.getType())) {
				@SuppressWarnings("unchecked")
				List<Object> values = (List<Object>) f.get(bean);
				if (values == null) {
					values = new ArrayList<Object>();
					f.set(bean, values);
				}
				// The element type comes from the field's generic argument; a raw List is treated
				// as a list of strings.
				Class<?> itemClass = itemClass(f);
				for (Element sub : child.elements()) {
					// Each grandchild becomes one item: its text for a list of strings, otherwise
					// a recursively built object.
					values.add(itemClass == String.class ? sub.getText() : toBean(itemClass, sub));
				}
			}
		}
		// 没有数据的列表字段置为空列表
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && List.class.isAssignableFrom(f.getType())) {
					f.setAccessible(true);
					if (f.get(bean) == null) {
						f.set(bean, new ArrayList<Object>());
					}
				}
			}
		}
		return bean;
	}

	private static Field findField(Class<?> clazz, String name) {
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				// The search starts at clazz, so a subclass field hides a same-named superclass
				// field.
				Field f = c.getDeclaredField(name);
				// A static match ends the search with null instead of looking further up in the
				// superclasses.
				if (Modifier.isStatic(f.getModifiers())) {
					return null;
				}
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// 到父类中查找
			}
		}
		return null;
	}

	private static Class<?> itemClass(Field f) {
		Type type = f.getGenericType();
		if (type instanceof ParameterizedType) {
			// Only the first type argument is used; a wildcard or type variable falls back to
			// String.
			Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
			if (arg instanceof Class) {
				return (Class<?>) arg;
			}
		}
		return String.class;
	}
}
