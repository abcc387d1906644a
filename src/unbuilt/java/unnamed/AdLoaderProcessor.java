/*
 * Annotation processor that collects classes marked with AutoComponentAdLoader, groups them by
 * adSource and adType, and writes one Java source file per adSource through the Filer. process
 * builds that grouping along with the set of all annotated class names, then calls generateSource
 * once per source. generateSource fills a StringBuilder from fixed template pieces, adding one
 * entry per adType, and reports progress and errors through the Messager.
 */
package unnamed;

import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.processor.annotation.AutoComponentAdLoader;

import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

/**
 * 代码生成器
 */
public class AdLoaderProcessor extends BaseAnnotationProcessor {

    public AdLoaderProcessor(Types typeUtils, Filer filer, Elements elementUtils, Messager messager) {
        super(typeUtils, filer, elementUtils, messager);
    }

    /**
     * Returns true only when the file is both created and written; any exception from creating or
     * writing it is reported as an error and gives false.
     */
    private boolean generateSource(String adSource, Map<Integer, String> adTypeMap, Set<String> adClassNames) {
        // Both the class name and the package name embed adSource, the package in lower case, so
        // each source gets its own generated class.
        String className = StringCipher.decrypt("") + adSource + StringCipher.decrypt("");
        StringBuilder stringBuilder = new StringBuilder();
        String packageName = StringCipher.decrypt("") + adSource.toLowerCase() + StringCipher.decrypt("");

        stringBuilder.append(StringCipher.decrypt(""))
                .append(packageName)
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""));

        // Every annotated class from all sources is added here, not just the classes of this
        // adSource.
        for (String className2 : adClassNames) {
            stringBuilder.append(String.format(StringCipher.decrypt(""), className2));
        }
        stringBuilder.append(String.format(StringCipher.decrypt(""), className))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""));

        messager.printMessage(Diagnostic.Kind.NOTE, StringCipher.decrypt("") + adSource);
        stringBuilder.append(String.format(StringCipher.decrypt(""), adSource))
                .append(StringCipher.decrypt(""));
        // Each adType key is formatted together with the simple class name stored for it; because
        // the map is a HashMap, the entries come out in no fixed order.
        for (Map.Entry<Integer,String> entry: adTypeMap.entrySet()) {
            int key = entry.getKey();
            String value = entry.getValue();
            stringBuilder.append(String.format(StringCipher.decrypt(""), key));
            stringBuilder.append(String.format(StringCipher.decrypt(""), value));
            stringBuilder.append(StringCipher.decrypt(""));
            stringBuilder.append(StringCipher.decrypt(""));
        }

        stringBuilder.append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(""));

        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringCipher.decrypt("") + className + StringCipher.decrypt(""));
            // The Filer refuses a second file with the same name in one compilation; that failure
            // lands in the catch below and returns false.
            JavaFileObject sourceFile = filer.createSourceFile(packageName + StringCipher.decrypt("") + className);
            Writer writer = sourceFile.openWriter();
            writer.write(stringBuilder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, StringCipher.decrypt("") + className + StringCipher.decrypt(""));
            return true;
        } catch (Exception exception) {
            messager.printMessage(Diagnostic.Kind.ERROR, exception.getMessage());
            return false;
        }
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        Set<? extends Element> annotatedElements = roundEnv.getElementsAnnotatedWith(AutoComponentAdLoader.class);
        // Returning false when nothing is annotated leaves the annotations unclaimed.
        if (annotatedElements.isEmpty()) {
            return false;
        }
        Map<String, Map<Integer, String>> map = new HashMap<>();
        Set<String> adClassNames = new HashSet<>();
        for (Element element : annotatedElements) {
            // Non-class elements are reported with ERROR kind, which fails the compilation, but
            // the loop still goes on to the remaining elements.
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringCipher.decrypt(""), AutoComponentAdLoader.class.getSimpleName()));
                continue;
            }
            TypeElement typeElement = (TypeElement) element;
            adClassNames.add(typeElement.getQualifiedName().toString());

            // 获取adSource与adType
            AutoComponentAdLoader annotation = element.getAnnotation(AutoComponentAdLoader.class);
            String adSource = annotation.adSource();
            int adType = annotation.adType();

            Map<Integer, String> adTypeMap = map.get(adSource);
            if (adTypeMap == null) {
                adTypeMap = new HashMap<>();
                map.put(adSource, adTypeMap);
            }
            // Two classes that share both values, for example adSource "X" with adType 1 on each,
            // throw here and abort the whole round instead of producing a message.
            if (adTypeMap.containsKey(adType)) {
                throw new IllegalArgumentException(String.format(StringCipher.decrypt(""), AutoComponentAdLoader.class.getSimpleName(), adSource, adType));
            }
            // Only the simple name is stored here; the qualified name is kept separately in
            // adClassNames.
            adTypeMap.put(adType, typeElement.getSimpleName().toString());
        }

        boolean haveGenerate = false;
        for (Map.Entry<String, Map<Integer, String>> entry: map.entrySet()) {
            // 生成代码
            String adSource = entry.getKey();
            Map<Integer, String> adTypeMap = entry.getValue();
            boolean success = generateSource(adSource, adTypeMap, adClassNames);
            // The call runs before the |=, so every source is generated even after an earlier
            // failure; the result is true if at least one file was written.
            haveGenerate |= success;
        }

        return haveGenerate;
    }
}
