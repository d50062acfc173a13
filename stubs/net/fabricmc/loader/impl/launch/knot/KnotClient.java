// Stand-in for Fabric Loader's launcher, and Mixin's service in it.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.*;
import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class KnotClient extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
    private static IMixinTransformer transformer;
    private final Map<IPropertyKey, Object> properties = new HashMap<>();

    public static void main(String[] args) throws Exception {
        JsonObject mod = new Gson().fromJson(new InputStreamReader(KnotClient.class.getResourceAsStream("/fabric.mod.json")), JsonObject.class);
        if (transformer == null) {
            MixinBootstrap.init();
            mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((KnotClient) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        }
        // Defines the game, Fabric API and the mod, with the mixins applied.
        ClassLoader loader = new ClassLoader(KnotClient.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null || name.matches("(javax?|jdk|sun|org.(spongepowered|objectweb|slf4j)|com.google|net.fabricmc.(api|loader))\\..*")) {
                    return loaded != null ? loaded : super.loadClass(name, resolve);
                }
                try {
                    byte[] bytes = transformer.transformClassBytes(name, name, getParent().getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes());
                    return defineClass(name, bytes, 0, bytes.length);
                } catch (Exception e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
        };
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (System.getProperty("fabric-api.datagen") != null) {
            run(loader, entrypoints.get("fabric-datagen"), loader.loadClass("net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator").getConstructor().newInstance());
            System.out.println("Ran fabric-datagen " + entrypoints.get("fabric-datagen"));
            return;
        }
        // Runs the main entrypoints, then the client ones, before the game's Main starts, whereas
        // Fabric Loader runs them during the client's own start-up.
        run(loader, entrypoints.get("main"));
        run(loader, entrypoints.get("client"));
        loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** Creates each entrypoint and calls the one method of the interface that it implements. */
    private static void run(ClassLoader loader, JsonElement entrypoints, Object... args) throws Exception {
        for (JsonElement name : entrypoints.getAsJsonArray()) {
            Class<?> type = loader.loadClass(name.getAsString());
            // Calls the first method of the class's first interface, whereas Fabric Loader calls
            // the interface that goes with the entrypoint key.
            type.getInterfaces()[0].getMethods()[0].invoke(type.getConstructor().newInstance(), args);
        }
    }

    public String getName() { return "Knot"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return null; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

    public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true); }
    public ClassNode getClassNode(String name, boolean runTransformers) throws IOException { return getClassNode(name, runTransformers, 0); }
    /**
     * Ignores runTransformers: ASM's ClassReader(String) reads the untransformed class file
     * through the system class loader.
     */
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(name).accept(node, readerFlags);
        return node;
    }

    /**
     * Ignores the name: each call makes a new key, which properties matches only by that same
     * object.
     */
    public IPropertyKey resolveKey(String name) { return new IPropertyKey() {}; }
    public <T> T getProperty(IPropertyKey key) { return (T) properties.get(key); }
    public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }
    public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(properties.get(key), defaultValue); }
}
