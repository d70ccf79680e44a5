// Stand-in for the game's test runner: plain, enough to run this mod without the game.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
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
                if (m.getAnnotation(GameTest.class) == null) continue;
                String name = holder.value() + ":" + testName(cls, m);
                GameTestHelper helper = new GameTestHelper(freshLevel.get());
                try {
                    Object target = java.lang.reflect.Modifier.isStatic(m.getModifiers()) ? null : cls.getDeclaredConstructor().newInstance();
                    m.setAccessible(true);
                    m.invoke(target, helper);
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

    // The game names a test by class and method, lower-cased, unless the holder turns the prefix off.
    private static String testName(Class<?> cls, Method m) {
        PrefixGameTestTemplate prefix = cls.getAnnotation(PrefixGameTestTemplate.class);
        String method = m.getName().toLowerCase(java.util.Locale.ROOT);
        return prefix != null && !prefix.value() ? method : cls.getSimpleName().toLowerCase(java.util.Locale.ROOT) + "." + method;
    }
}
