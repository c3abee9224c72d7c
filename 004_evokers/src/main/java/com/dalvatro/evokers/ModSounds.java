/*
 * Holds the mod's deferred register for sound events, which the mod constructor attaches to the
 * mod bus. registerSoundEvent is the helper that adds one sound by name.
 */
package com.dalvatro.evokers;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, DalvatroEvokersMod.MOD_ID);

    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation id = new ResourceLocation(DalvatroEvokersMod.MOD_ID, name);
        // The id is captured up front, so the event is built lazily at registry time and its
        // location matches its registry key.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(id));
    }
}
