/*
 * Lists a class's method names in the order they appear in its compiled class file. It does this
 * by loading the class's own .class resource and scanning it with an ASM visitor that reads only
 * method headers. Lookup failures are logged rather than thrown, and in those cases an empty or
 * partial list is returned.
 */
package org.cytato.informationsystem.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.cytato.org.objectweb.asm.ClassReader;
import org.cytato.org.objectweb.asm.ClassVisitor;
import org.cytato.org.objectweb.asm.MethodVisitor;
import org.cytato.org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BytecodeUtility {
	
	private static final Logger logger = LoggerFactory.getLogger(BytecodeUtility.class);

	private BytecodeUtility() {
	}
	
	public static List<String> readDeclaredMethodOrder(Class<?> clz) {
		List<String> order = new ArrayList<>();
		
		// The binary name becomes a resource path, e.g. a.b.Outer$Inner becomes
		// a/b/Outer$Inner.class.
		String resourceName = clz.getName().replace('.', '/') + ".class";
		
		// The leading slash makes the lookup absolute instead of relative to the class's package.
		try(InputStream is = clz.getResourceAsStream("/" + resourceName)) {
			
			if(is == null) {
				logger.debug("No classloader resource for {}, cannot read its declared method order", clz.getName());
				return order;
			}
			
			ClassReader classReader = new ClassReader(is);
			
			// Collects method names in the order they appear in the class file
			ClassVisitor cv = new ClassVisitor(Opcodes.ASM9) {
				
				@Override
				public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
					// ASM also reports constructors and static initializers here, and each
					// overload adds its name again.
					order.add(name);
					
					// Returning null tells ASM not to visit the method body.
					return null;
				}
					
			};

			// Only method headers are needed, so bytecode, debug info and stack frames are
			// skipped.
			classReader.accept(cv, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);	
		
		}catch(IOException e) {
			logger.warn("Failed to read {}'s bytecode to determine its declared method order", clz.getName(), e);
		}
		
		return order;
	}
	
}
