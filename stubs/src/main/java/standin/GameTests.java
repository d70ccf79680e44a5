// Stand-in for the game's test runner: plain, enough to run this mod without the game.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

// Runs every @GameTest method of the @GameTestHolder classes, each on a fresh level, and prints "N passed, N failed".
public final class GameTests {
    public record Result(String name, boolean passed, String message) {}

    private GameTests() {}

    public static List<Result> run(Collection<Class<?>> classes, Supplier<ServerLevel> freshLevel) {
        List<Result> results = new ArrayList<>();
        for (Class<?> cls : classes) {
            GameTestHolder holder = cls.getAnnotation(GameTestHolder.class);
            if (holder == null) continue;
            for (Method m : cls.getDeclaredMethods()) {
                GameTest test = m.getAnnotation(GameTest.class);
                if (test == null) continue;
                String method = m.getName().toLowerCase(Locale.ROOT);
                String name = holder.value() + ":" + prefixed(cls, method);
                // The test runs in its structure template, data/<ns>/structure/<path>.nbt: a test whose template is missing fails.
                ResourceLocation template = ResourceLocation.fromNamespaceAndPath(holder.value(), prefixed(cls, test.template().isEmpty() ? method : test.template()));
                if (new ResourceManager("data").getResource(template.withPath("structure/" + template.getPath() + ".nbt")).isEmpty()) {
                    results.add(new Result(name, false, "missing structure template " + template));
                    continue;
                }
                GameTestHelper helper = new GameTestHelper(freshLevel.get());
                try {
                    Object target = java.lang.reflect.Modifier.isStatic(m.getModifiers()) ? null : cls.getDeclaredConstructor().newInstance();
                    m.setAccessible(true);
                    m.invoke(target, helper);
                    // Success is read straight after the call, with no level ticks between; the
                    // game keeps ticking a test until it succeeds or its timeout runs out.
                    results.add(new Result(name, helper.hasSucceeded(), helper.hasSucceeded() ? "" : "never called succeed()"));
                } catch (InvocationTargetException e) {
                    results.add(new Result(name, false, String.valueOf(e.getCause())));
                } catch (ReflectiveOperationException e) {
                    results.add(new Result(name, false, e.toString()));
                }
            }
        }
        long passed = results.stream().filter(Result::passed).count();
        for (Result r : results) if (!r.passed()) System.out.println("FAILED " + r.name() + ": " + r.message());
        System.out.println(passed + " passed, " + (results.size() - passed) + " failed");
        return results;
    }

    // The game names a test and its template after the class, lower-cased, unless the holder turns the prefix off.
    private static String prefixed(Class<?> cls, String name) {
        PrefixGameTestTemplate prefix = cls.getAnnotation(PrefixGameTestTemplate.class);
        return prefix != null && !prefix.value() ? name : cls.getSimpleName().toLowerCase(Locale.ROOT) + "." + name;
    }
}
