-- Sample reference data bundled as assets/mobile.zip (mobile.db), read through db/Database.java.
-- Column names follow db/DbConstants.java. Lang values are 'english' and 'russian'.

-- Matches DbConstants.DOTA_DB_VERSION, so the open helper takes the file as already created.
PRAGMA user_version = 1;

CREATE TABLE heroes (
    id INTEGER PRIMARY KEY,
    key_name TEXT NOT NULL,
    name TEXT NOT NULL,
    ms INTEGER NOT NULL,
    dmg_min INTEGER NOT NULL,
    dmg_max INTEGER NOT NULL,
    armor REAL NOT NULL,
    is_ranged INTEGER NOT NULL,
    pa TEXT NOT NULL,
    str_base REAL NOT NULL,
    str_grow REAL NOT NULL,
    agi_base REAL NOT NULL,
    agi_grow REAL NOT NULL,
    int_base REAL NOT NULL,
    int_grow REAL NOT NULL
);

CREATE TABLE roles (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL
);

CREATE TABLE heroes_roles_link (
    id INTEGER PRIMARY KEY,
    hero_id INTEGER NOT NULL,
    role_id INTEGER NOT NULL
);

CREATE TABLE heroes_lores (
    id INTEGER PRIMARY KEY,
    hero_id INTEGER NOT NULL,
    lore TEXT NOT NULL,
    lang TEXT NOT NULL
);

CREATE TABLE abilities (
    id INTEGER PRIMARY KEY,
    hero_id INTEGER NOT NULL,
    key_name TEXT NOT NULL,
    name TEXT NOT NULL,
    damage_type TEXT,
    cd TEXT,
    mc TEXT,
    affects TEXT,
    pierces_immunity INTEGER NOT NULL
);

CREATE TABLE ability_types (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL
);

CREATE TABLE ability_types_link (
    id INTEGER PRIMARY KEY,
    ability_id INTEGER NOT NULL,
    ability_type_id INTEGER NOT NULL
);

CREATE TABLE abilities_localized (
    id INTEGER PRIMARY KEY,
    ability_id INTEGER NOT NULL,
    description TEXT,
    attribute TEXT,
    lore TEXT,
    lang TEXT NOT NULL
);

CREATE TABLE counterpicks (
    id INTEGER PRIMARY KEY,
    hero_id INTEGER NOT NULL,
    counter_hero_id INTEGER NOT NULL,
    advantage REAL NOT NULL
);

CREATE TABLE items (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    key_name TEXT NOT NULL,
    created INTEGER NOT NULL,
    has_recipe INTEGER NOT NULL,
    cost INTEGER NOT NULL,
    recipe_cost INTEGER NOT NULL,
    cooldown TEXT,
    manacost TEXT
);

CREATE TABLE items_link (
    id INTEGER PRIMARY KEY,
    item_id INTEGER NOT NULL,
    component_id INTEGER NOT NULL
);

CREATE TABLE items_localized (
    id INTEGER PRIMARY KEY,
    item_id INTEGER NOT NULL,
    notes TEXT,
    description TEXT,
    attribute TEXT,
    lore TEXT,
    lang TEXT NOT NULL
);

-- Heroes (id, key_name, name, ms, dmg_min, dmg_max, armor, is_ranged, pa, str, agi, int base/grow)
INSERT INTO heroes VALUES (1, 'axe', 'Axe', 290, 49, 53, 1.9, 0, 'str', 25, 2.8, 20, 2.2, 18, 1.6);
INSERT INTO heroes VALUES (2, 'antimage', 'Anti-Mage', 315, 49, 53, 2.1, 0, 'agi', 20, 1.2, 22, 2.8, 15, 1.8);
INSERT INTO heroes VALUES (3, 'crystal_maiden', 'Crystal Maiden', 280, 38, 44, 1.1, 1, 'int', 18, 2.2, 16, 1.6, 14, 2.9);
INSERT INTO heroes VALUES (4, 'invoker', 'Invoker', 280, 39, 45, 2.2, 1, 'int', 17, 1.7, 14, 1.9, 16, 4.0);

-- Roles
INSERT INTO roles VALUES (1, 'Carry');
INSERT INTO roles VALUES (2, 'Support');
INSERT INTO roles VALUES (3, 'Initiator');
INSERT INTO roles VALUES (4, 'Durable');
INSERT INTO roles VALUES (5, 'Disabler');
INSERT INTO roles VALUES (6, 'Nuker');
INSERT INTO roles VALUES (7, 'Escape');
INSERT INTO roles VALUES (8, 'Jungler');
INSERT INTO roles VALUES (9, 'Pusher');

-- Hero roles: axe
INSERT INTO heroes_roles_link VALUES (1, 1, 3);
INSERT INTO heroes_roles_link VALUES (2, 1, 4);
INSERT INTO heroes_roles_link VALUES (3, 1, 5);
INSERT INTO heroes_roles_link VALUES (4, 1, 8);
-- Hero roles: antimage
INSERT INTO heroes_roles_link VALUES (5, 2, 1);
INSERT INTO heroes_roles_link VALUES (6, 2, 7);
INSERT INTO heroes_roles_link VALUES (7, 2, 6);
-- Hero roles: crystal_maiden
INSERT INTO heroes_roles_link VALUES (8, 3, 2);
INSERT INTO heroes_roles_link VALUES (9, 3, 5);
INSERT INTO heroes_roles_link VALUES (10, 3, 6);
INSERT INTO heroes_roles_link VALUES (11, 3, 8);
-- Hero roles: invoker
INSERT INTO heroes_roles_link VALUES (12, 4, 1);
INSERT INTO heroes_roles_link VALUES (13, 4, 6);
INSERT INTO heroes_roles_link VALUES (14, 4, 5);
INSERT INTO heroes_roles_link VALUES (15, 4, 7);
INSERT INTO heroes_roles_link VALUES (16, 4, 9);

-- Hero lores (id, hero_id, lore, lang)
INSERT INTO heroes_lores VALUES (1, 1, 'A red-skinned warlord who rose through the ranks of a mountain legion by never once stepping back from a fight. He calls out his foes and lets them come to him.', 'english');
INSERT INTO heroes_lores VALUES (2, 1, 'Краснокожий полководец, поднявшийся в горном легионе потому, что ни разу не отступил в бою. Он вызывает врагов на себя и ждёт, пока они подойдут.', 'russian');
INSERT INTO heroes_lores VALUES (3, 2, 'Once a monk of a quiet order, he swore to wipe magic from the world after sorcerers burned his monastery. His blades drink the mana of every caster they touch.', 'english');
INSERT INTO heroes_lores VALUES (4, 2, 'Бывший монах тихого ордена, он поклялся стереть магию с лица мира после того, как чародеи сожгли его монастырь. Его клинки выпивают ману каждого заклинателя, которого касаются.', 'russian');
INSERT INTO heroes_lores VALUES (5, 3, 'Raised in the far north, she learned to call the cold itself to her side. Where she walks, rivers freeze and her allies find their strength of mind renewed.', 'english');
INSERT INTO heroes_lores VALUES (6, 3, 'Выросшая на далёком севере, она научилась призывать сам холод себе на помощь. Там, где она проходит, замерзают реки, а союзники обретают новые силы разума.', 'russian');
INSERT INTO heroes_lores VALUES (7, 4, 'A scholar of endless memory who weaves three elements into ten spells. He considers every other mage a student who stopped too early.', 'english');
INSERT INTO heroes_lores VALUES (8, 4, 'Учёный с бесконечной памятью, сплетающий три стихии в десять заклинаний. Всех прочих магов он считает учениками, бросившими учёбу слишком рано.', 'russian');

-- Counter picks (id, hero_id, counter_hero_id, advantage): above 0 is best versus, else worst versus
INSERT INTO counterpicks VALUES (1, 1, 2, 1.2);
INSERT INTO counterpicks VALUES (2, 1, 3, 2.1);
INSERT INTO counterpicks VALUES (3, 1, 4, -0.8);
INSERT INTO counterpicks VALUES (4, 2, 1, -1.2);
INSERT INTO counterpicks VALUES (5, 2, 3, 1.5);
INSERT INTO counterpicks VALUES (6, 2, 4, 2.3);
INSERT INTO counterpicks VALUES (7, 3, 1, -2.1);
INSERT INTO counterpicks VALUES (8, 3, 2, -1.5);
INSERT INTO counterpicks VALUES (9, 3, 4, 0.6);
INSERT INTO counterpicks VALUES (10, 4, 1, 0.8);
INSERT INTO counterpicks VALUES (11, 4, 2, -2.3);
INSERT INTO counterpicks VALUES (12, 4, 3, -0.6);

-- Ability types: names exactly as AbilityType.createFromString expects
INSERT INTO ability_types VALUES (1, 'Unit Target');
INSERT INTO ability_types VALUES (2, 'Point Target');
INSERT INTO ability_types VALUES (3, 'No Target');
INSERT INTO ability_types VALUES (4, 'Channeled');
INSERT INTO ability_types VALUES (5, 'Aura');
INSERT INTO ability_types VALUES (6, 'Toggle');
INSERT INTO ability_types VALUES (7, 'Auto-Cast');
INSERT INTO ability_types VALUES (8, 'Passive');

-- Abilities (id, hero_id, key_name, name, damage_type, cd, mc, affects, pierces_immunity): axe
INSERT INTO abilities VALUES (1, 1, 'axe_berserkers_call', 'Berserker''s Call', NULL, '16/14/12/10', '80/90/100/110', 'Enemy Units', 1);
INSERT INTO abilities VALUES (2, 1, 'axe_battle_hunger', 'Battle Hunger', 'Magical', '20/15/10/5', '75/85/95/105', 'Enemy Units', 0);
INSERT INTO abilities VALUES (3, 1, 'axe_counter_helix', 'Counter Helix', 'Pure', '0.45', NULL, 'Enemy Units', 1);
INSERT INTO abilities VALUES (4, 1, 'axe_culling_blade', 'Culling Blade', 'Magical', '75/65/55', '60/120/180', 'Enemy Units', 1);
-- Abilities: antimage
INSERT INTO abilities VALUES (5, 2, 'antimage_mana_break', 'Mana Break', 'Physical', NULL, NULL, 'Enemy Units', 1);
INSERT INTO abilities VALUES (6, 2, 'antimage_blink', 'Blink', NULL, '12/9/7/5', '60', 'Self', 0);
INSERT INTO abilities VALUES (7, 2, 'antimage_spell_shield', 'Spell Shield', NULL, NULL, NULL, 'Self', 0);
INSERT INTO abilities VALUES (8, 2, 'antimage_mana_void', 'Mana Void', 'Magical', '70', '125/200/275', 'Enemy Units', 0);
-- Abilities: crystal_maiden
INSERT INTO abilities VALUES (9, 3, 'crystal_maiden_crystal_nova', 'Crystal Nova', 'Magical', '15/14/13/12', '100/120/140/160', 'Enemy Units', 0);
INSERT INTO abilities VALUES (10, 3, 'crystal_maiden_frostbite', 'Frostbite', 'Magical', '10/9/8/7', '115/125/140/150', 'Enemy Units', 0);
INSERT INTO abilities VALUES (11, 3, 'crystal_maiden_brilliance_aura', 'Brilliance Aura', NULL, NULL, NULL, 'Allied Heroes', 0);
INSERT INTO abilities VALUES (12, 3, 'crystal_maiden_freezing_field', 'Freezing Field', 'Magical', '110/100/90', '200/400/600', 'Enemy Units', 0);
-- Abilities: invoker
INSERT INTO abilities VALUES (13, 4, 'invoker_quas', 'Quas', NULL, NULL, NULL, 'Self', 0);
INSERT INTO abilities VALUES (14, 4, 'invoker_wex', 'Wex', NULL, NULL, NULL, 'Self', 0);
INSERT INTO abilities VALUES (15, 4, 'invoker_exort', 'Exort', NULL, NULL, NULL, 'Self', 0);
INSERT INTO abilities VALUES (16, 4, 'invoker_invoke', 'Invoke', NULL, '22/17/12/5', NULL, 'Self', 0);

-- Ability type links (id, ability_id, ability_type_id)
INSERT INTO ability_types_link VALUES (1, 1, 3);
INSERT INTO ability_types_link VALUES (2, 2, 1);
INSERT INTO ability_types_link VALUES (3, 3, 8);
INSERT INTO ability_types_link VALUES (4, 4, 1);
INSERT INTO ability_types_link VALUES (5, 5, 8);
INSERT INTO ability_types_link VALUES (6, 6, 2);
INSERT INTO ability_types_link VALUES (7, 7, 8);
INSERT INTO ability_types_link VALUES (8, 8, 1);
INSERT INTO ability_types_link VALUES (9, 9, 2);
INSERT INTO ability_types_link VALUES (10, 10, 1);
INSERT INTO ability_types_link VALUES (11, 11, 8);
INSERT INTO ability_types_link VALUES (12, 11, 5);
INSERT INTO ability_types_link VALUES (13, 12, 3);
INSERT INTO ability_types_link VALUES (14, 12, 4);
INSERT INTO ability_types_link VALUES (15, 13, 3);
INSERT INTO ability_types_link VALUES (16, 13, 8);
INSERT INTO ability_types_link VALUES (17, 14, 3);
INSERT INTO ability_types_link VALUES (18, 14, 8);
INSERT INTO ability_types_link VALUES (19, 15, 3);
INSERT INTO ability_types_link VALUES (20, 15, 8);
INSERT INTO ability_types_link VALUES (21, 16, 3);

-- Localized abilities (id, ability_id, description, attribute, lore, lang): axe
INSERT INTO abilities_localized VALUES (1, 1, 'Taunts nearby enemy units, forcing them to attack Axe while he gains bonus armor.', 'RADIUS: 300; BONUS ARMOR: 40; DURATION: 2/2.4/2.8/3.2', 'The roar carries across the whole battlefield.', 'english');
INSERT INTO abilities_localized VALUES (2, 1, 'Провоцирует ближайших врагов атаковать Акса, пока он получает дополнительную броню.', 'РАДИУС: 300; ДОП. БРОНЯ: 40; ДЛИТЕЛЬНОСТЬ: 2/2,4/2,8/3,2', 'Этот рёв слышен на всём поле боя.', 'russian');
INSERT INTO abilities_localized VALUES (3, 2, 'Enrages an enemy, dealing damage over time and slowing it until it kills a unit.', 'DAMAGE PER SECOND: 16/24/32/40; SLOW: 12%; DURATION: 10', 'Hunger makes any enemy reckless.', 'english');
INSERT INTO abilities_localized VALUES (4, 2, 'Приводит врага в ярость, нанося периодический урон и замедляя его, пока он не убьёт кого-нибудь.', 'УРОН В СЕКУНДУ: 16/24/32/40; ЗАМЕДЛЕНИЕ: 12%; ДЛИТЕЛЬНОСТЬ: 10', 'Голод делает любого врага безрассудным.', 'russian');
INSERT INTO abilities_localized VALUES (5, 3, 'When attacked, Axe has a chance to spin and strike all nearby enemies.', 'CHANCE: 20%; RADIUS: 275; DAMAGE: 100/130/160/190', 'Every blow he takes is paid back in a circle.', 'english');
INSERT INTO abilities_localized VALUES (6, 3, 'Когда Акса атакуют, он с некоторой вероятностью раскручивается и бьёт всех врагов вокруг.', 'ШАНС: 20%; РАДИУС: 275; УРОН: 100/130/160/190', 'Каждый полученный удар он возвращает по кругу.', 'russian');
INSERT INTO abilities_localized VALUES (7, 4, 'Kills an enemy hero outright if its health is below the threshold, otherwise deals damage.', 'KILL THRESHOLD: 250/350/450; DAMAGE: 150/250/300', 'One swing settles the argument.', 'english');
INSERT INTO abilities_localized VALUES (8, 4, 'Мгновенно убивает вражеского героя, если его здоровье ниже порога, иначе наносит урон.', 'ПОРОГ УБИЙСТВА: 250/350/450; УРОН: 150/250/300', 'Один взмах заканчивает любой спор.', 'russian');
-- Localized abilities: antimage
INSERT INTO abilities_localized VALUES (9, 5, 'Each attack burns mana from the target and deals damage based on the mana burned.', 'MANA BURNED PER HIT: 28/40/52/64; DAMAGE PER MANA: 60%', 'His blades were forged to starve magic.', 'english');
INSERT INTO abilities_localized VALUES (10, 5, 'Каждая атака сжигает ману цели и наносит урон в зависимости от сожжённой маны.', 'СЖИГАНИЕ МАНЫ ЗА УДАР: 28/40/52/64; УРОН ЗА ЕДИНИЦУ МАНЫ: 60%', 'Его клинки выкованы, чтобы морить магию голодом.', 'russian');
INSERT INTO abilities_localized VALUES (11, 6, 'Teleports a short distance, moving in and out of combat.', 'RANGE: 925/1000/1075/1150', 'Gone before the spell is finished.', 'english');
INSERT INTO abilities_localized VALUES (12, 6, 'Телепортирует на небольшое расстояние, позволяя ворваться в бой или выйти из него.', 'ДАЛЬНОСТЬ: 925/1000/1075/1150', 'Он исчезает раньше, чем заклинание завершено.', 'russian');
INSERT INTO abilities_localized VALUES (13, 7, 'Increases resistance to magic damage.', 'MAGIC RESISTANCE: 26%/34%/42%/50%', 'Years of discipline harden the mind against sorcery.', 'english');
INSERT INTO abilities_localized VALUES (14, 7, 'Повышает сопротивление магическому урону.', 'СОПРОТИВЛЕНИЕ МАГИИ: 26%/34%/42%/50%', 'Годы дисциплины закаляют разум против колдовства.', 'russian');
INSERT INTO abilities_localized VALUES (15, 8, 'Damages the target and nearby enemies for each point of mana the target is missing, and stuns it.', 'DAMAGE PER MISSING MANA: 0.6/0.85/1.1; RADIUS: 500; STUN: 0.3', 'The emptier the caster, the harder the fall.', 'english');
INSERT INTO abilities_localized VALUES (16, 8, 'Наносит цели и врагам рядом урон за каждую недостающую единицу маны цели и оглушает её.', 'УРОН ЗА НЕДОСТАЮЩУЮ МАНУ: 0,6/0,85/1,1; РАДИУС: 500; ОГЛУШЕНИЕ: 0,3', 'Чем пустее заклинатель, тем тяжелее падение.', 'russian');
-- Localized abilities: crystal_maiden
INSERT INTO abilities_localized VALUES (17, 9, 'A burst of cold damages and slows enemies in an area.', 'RADIUS: 425; DAMAGE: 100/150/200/250; SLOW: 20%/30%/40%/50%', 'A star of frost blooms where she points.', 'english');
INSERT INTO abilities_localized VALUES (18, 9, 'Вспышка холода наносит урон и замедляет врагов в области.', 'РАДИУС: 425; УРОН: 100/150/200/250; ЗАМЕДЛЕНИЕ: 20%/30%/40%/50%', 'Там, куда она указывает, расцветает звезда инея.', 'russian');
INSERT INTO abilities_localized VALUES (19, 10, 'Encases an enemy in ice, rooting it and dealing damage over time.', 'DURATION: 1.5/2/2.5/3; DAMAGE PER SECOND: 50', 'Even the bravest freeze in place.', 'english');
INSERT INTO abilities_localized VALUES (20, 10, 'Заковывает врага в лёд, обездвиживая его и нанося периодический урон.', 'ДЛИТЕЛЬНОСТЬ: 1,5/2/2,5/3; УРОН В СЕКУНДУ: 50', 'Даже самые храбрые застывают на месте.', 'russian');
INSERT INTO abilities_localized VALUES (21, 11, 'Gives additional mana regeneration to all allied heroes on the map.', 'MANA REGENERATION: 1/1.5/2/4', 'Her calm spreads to everyone who fights beside her.', 'english');
INSERT INTO abilities_localized VALUES (22, 11, 'Даёт дополнительное восстановление маны всем союзным героям на карте.', 'ВОССТАНОВЛЕНИЕ МАНЫ: 1/1,5/2/4', 'Её спокойствие передаётся всем, кто сражается рядом.', 'russian');
INSERT INTO abilities_localized VALUES (23, 12, 'Surrounds her with random icy explosions that slow and damage enemies while she channels.', 'RADIUS: 835; DAMAGE PER EXPLOSION: 105/170/250; DURATION: 10', 'The whole field turns to winter.', 'english');
INSERT INTO abilities_localized VALUES (24, 12, 'Окружает её случайными ледяными взрывами, которые замедляют и ранят врагов, пока она поддерживает заклинание.', 'РАДИУС: 835; УРОН ЗА ВЗРЫВ: 105/170/250; ДЛИТЕЛЬНОСТЬ: 10', 'Всё поле превращается в зиму.', 'russian');
-- Localized abilities: invoker
INSERT INTO abilities_localized VALUES (25, 13, 'Summons an ice orb that grants health regeneration for each active instance.', 'HEALTH REGENERATION PER ORB: 1/2/3/4/5/6/7', 'The element of ice and patience.', 'english');
INSERT INTO abilities_localized VALUES (26, 13, 'Призывает сферу льда, дающую восстановление здоровья за каждый активный экземпляр.', 'ВОССТАНОВЛЕНИЕ ЗДОРОВЬЯ ЗА СФЕРУ: 1/2/3/4/5/6/7', 'Стихия льда и терпения.', 'russian');
INSERT INTO abilities_localized VALUES (27, 14, 'Summons a storm orb that grants attack and movement speed for each active instance.', 'ATTACK SPEED PER ORB: 2/4/6/8/10/12/14', 'The element of storm and haste.', 'english');
INSERT INTO abilities_localized VALUES (28, 14, 'Призывает сферу бури, дающую скорость атаки и передвижения за каждый активный экземпляр.', 'СКОРОСТЬ АТАКИ ЗА СФЕРУ: 2/4/6/8/10/12/14', 'Стихия бури и спешки.', 'russian');
INSERT INTO abilities_localized VALUES (29, 15, 'Summons a fire orb that grants attack damage for each active instance.', 'DAMAGE PER ORB: 3/6/9/12/15/18/21', 'The element of fire and ruin.', 'english');
INSERT INTO abilities_localized VALUES (30, 15, 'Призывает сферу огня, дающую урон от атаки за каждый активный экземпляр.', 'УРОН ЗА СФЕРУ: 3/6/9/12/15/18/21', 'Стихия огня и разрушения.', 'russian');
INSERT INTO abilities_localized VALUES (31, 16, 'Combines the three active orbs into a new spell.', 'MAXIMUM INVOKED SPELLS: 2', 'Ten spells, one mind.', 'english');
INSERT INTO abilities_localized VALUES (32, 16, 'Объединяет три активные сферы в новое заклинание.', 'МАКСИМУМ ПРИЗВАННЫХ ЗАКЛИНАНИЙ: 2', 'Десять заклинаний, один разум.', 'russian');

-- Items (id, name, key_name, created, has_recipe, cost, recipe_cost, cooldown, manacost): basic
INSERT INTO items VALUES (1, 'Iron Branch', 'branches', 0, 0, 50, 0, NULL, NULL);
INSERT INTO items VALUES (2, 'Gauntlets of Strength', 'gauntlets', 0, 0, 140, 0, NULL, NULL);
INSERT INTO items VALUES (3, 'Slippers of Agility', 'slippers', 0, 0, 140, 0, NULL, NULL);
INSERT INTO items VALUES (4, 'Mantle of Intelligence', 'mantle', 0, 0, 140, 0, NULL, NULL);
INSERT INTO items VALUES (5, 'Circlet', 'circlet', 0, 0, 155, 0, NULL, NULL);
INSERT INTO items VALUES (9, 'Boots of Speed', 'boots', 0, 0, 500, 0, NULL, NULL);
INSERT INTO items VALUES (10, 'Blink Dagger', 'blink', 0, 0, 2250, 0, '12', NULL);
INSERT INTO items VALUES (11, 'Magic Stick', 'magic_stick', 0, 0, 200, 0, '13', NULL);
-- Items: created (cost is the total cost)
INSERT INTO items VALUES (6, 'Bracer', 'bracer', 1, 1, 505, 210, NULL, NULL);
INSERT INTO items VALUES (7, 'Wraith Band', 'wraith_band', 1, 1, 505, 210, NULL, NULL);
INSERT INTO items VALUES (8, 'Null Talisman', 'null_talisman', 1, 1, 505, 210, NULL, NULL);
INSERT INTO items VALUES (12, 'Magic Wand', 'magic_wand', 1, 1, 450, 150, '13', NULL);

-- Item components (id, item_id, component_id)
INSERT INTO items_link VALUES (1, 6, 5);
INSERT INTO items_link VALUES (2, 6, 2);
INSERT INTO items_link VALUES (3, 7, 5);
INSERT INTO items_link VALUES (4, 7, 3);
INSERT INTO items_link VALUES (5, 8, 5);
INSERT INTO items_link VALUES (6, 8, 4);
INSERT INTO items_link VALUES (7, 12, 11);
INSERT INTO items_link VALUES (8, 12, 1);
INSERT INTO items_link VALUES (9, 12, 1);

-- Localized items (id, item_id, notes, description, attribute, lore, lang): basic
INSERT INTO items_localized VALUES (1, 1, 'Cheap enough to buy several at the start of a game.', '', '+1 Strength, +1 Agility, +1 Intelligence', 'A simple branch of iron wood, stronger than it looks.', 'english');
INSERT INTO items_localized VALUES (2, 1, 'Достаточно дёшева, чтобы купить несколько в начале игры.', '', '+1 к силе, +1 к ловкости, +1 к интеллекту', 'Простая ветвь железного дерева, прочнее, чем кажется.', 'russian');
INSERT INTO items_localized VALUES (3, 2, '', '', '+3 Strength', 'Heavy gloves that make every grip firmer.', 'english');
INSERT INTO items_localized VALUES (4, 2, '', '', '+3 к силе', 'Тяжёлые перчатки, делающие любую хватку крепче.', 'russian');
INSERT INTO items_localized VALUES (5, 3, '', '', '+3 Agility', 'Soft shoes that quicken the step.', 'english');
INSERT INTO items_localized VALUES (6, 3, '', '', '+3 к ловкости', 'Мягкие туфли, ускоряющие шаг.', 'russian');
INSERT INTO items_localized VALUES (7, 4, '', '', '+3 Intelligence', 'A cloak worn by apprentices of the arcane.', 'english');
INSERT INTO items_localized VALUES (8, 4, '', '', '+3 к интеллекту', 'Плащ, который носят ученики тайных искусств.', 'russian');
INSERT INTO items_localized VALUES (9, 5, 'A component of Bracer, Wraith Band and Null Talisman.', '', '+2 All Attributes', 'A plain band of metal worn on the brow.', 'english');
INSERT INTO items_localized VALUES (10, 5, 'Часть Bracer, Wraith Band и Null Talisman.', '', '+2 ко всем атрибутам', 'Простой металлический обруч, который носят на лбу.', 'russian');
INSERT INTO items_localized VALUES (17, 9, 'Movement speed from several boots does not stack.', 'Passive: increases movement speed.', '+50 Movement Speed', 'Worn leather boots that have covered many miles.', 'english');
INSERT INTO items_localized VALUES (18, 9, 'Скорость передвижения от нескольких сапог не складывается.', 'Пассивно: увеличивает скорость передвижения.', '+50 к скорости передвижения', 'Поношенные кожаные сапоги, прошедшие много миль.', 'russian');
INSERT INTO items_localized VALUES (19, 10, 'Cannot be used for 3 seconds after taking damage from an enemy hero.', 'Active: Blink - teleports to a target point up to 1200 units away.', '', 'A dagger that cuts through the distance between two places.', 'english');
INSERT INTO items_localized VALUES (20, 10, 'Нельзя использовать 3 секунды после получения урона от вражеского героя.', 'Активно: Blink - телепортирует в указанную точку на расстояние до 1200.', '', 'Кинжал, рассекающий расстояние между двумя точками.', 'russian');
INSERT INTO items_localized VALUES (21, 11, 'Gains a charge whenever an enemy hero casts a spell nearby.', 'Active: Energy Charge - restores 15 health and mana per charge. Holds up to 10 charges.', '', 'A stick that drinks the echoes of nearby spells.', 'english');
INSERT INTO items_localized VALUES (22, 11, 'Получает заряд, когда вражеский герой рядом применяет заклинание.', 'Активно: Energy Charge - восстанавливает 15 здоровья и маны за заряд. Вмещает до 10 зарядов.', '', 'Палочка, впитывающая отголоски ближних заклинаний.', 'russian');
-- Localized items: created
INSERT INTO items_localized VALUES (11, 6, 'Best on strength heroes.', '', '+6 Strength, +3 Agility, +3 Intelligence, +3 Damage', 'A wristguard that steadies the arm of any fighter.', 'english');
INSERT INTO items_localized VALUES (12, 6, 'Лучше всего подходит героям силы.', '', '+6 к силе, +3 к ловкости, +3 к интеллекту, +3 к урону', 'Наруч, придающий твёрдость руке любого бойца.', 'russian');
INSERT INTO items_localized VALUES (13, 7, 'Best on agility heroes.', '', '+6 Agility, +3 Strength, +3 Intelligence, +3 Damage', 'A ring of pale light taken from a restless spirit.', 'english');
INSERT INTO items_localized VALUES (14, 7, 'Лучше всего подходит героям ловкости.', '', '+6 к ловкости, +3 к силе, +3 к интеллекту, +3 к урону', 'Кольцо бледного света, взятое у беспокойного духа.', 'russian');
INSERT INTO items_localized VALUES (15, 8, 'Best on intelligence heroes.', '', '+6 Intelligence, +3 Strength, +3 Agility, +3 Damage', 'A charm that keeps a caster''s thoughts clear.', 'english');
INSERT INTO items_localized VALUES (16, 8, 'Лучше всего подходит героям интеллекта.', '', '+6 к интеллекту, +3 к силе, +3 к ловкости, +3 к урону', 'Амулет, сохраняющий мысли заклинателя ясными.', 'russian');
INSERT INTO items_localized VALUES (23, 12, 'Gains a charge whenever an enemy hero casts a spell nearby.', 'Active: Energy Charge - restores 15 health and mana per charge. Holds up to 15 charges.', '+3 All Attributes', 'A wand grown from a stick that never stopped listening.', 'english');
INSERT INTO items_localized VALUES (24, 12, 'Получает заряд, когда вражеский герой рядом применяет заклинание.', 'Активно: Energy Charge - восстанавливает 15 здоровья и маны за заряд. Вмещает до 15 зарядов.', '+3 ко всем атрибутам', 'Жезл, выросший из палочки, что никогда не переставала слушать.', 'russian');
